/*
 * Connects an external-app view holder's icon, name and card fields to views found by id in the
 * row layout, and clears them again on unbind. Each lookup throws an exception naming the field
 * when the view is missing or has another type.
 */
package com.brarolin.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarolin.app.R;

public class ExternalAppAdapter$ExternalAppViewHolder_ViewBinding implements Unbinder {
  private ExternalAppAdapter.ExternalAppViewHolder target;

  public ExternalAppAdapter$ExternalAppViewHolder_ViewBinding(
      ExternalAppAdapter.ExternalAppViewHolder target, View source) {
    this.target = target;

    target.appIcon = Utils.findRequiredViewAsType(source, R.id.item_external_app_icon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.item_external_app_name, "field 'appName'", TextView.class);
    target.appCard = Utils.findRequiredViewAsType(source, R.id.item_external_app_card, "field 'appCard'", CardView.class);
  }

  @Override
  public void unbind() {
    ExternalAppAdapter.ExternalAppViewHolder target = this.target;
    // A second unbind throws; setting target to null first makes this binder single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.appName = null;
    target.appCard = null;
  }
}
