/*
 * Binds the incoming-call screen's views to fields of its activity and sends taps on the end-call
 * button to the activity's onEndCallBtn. The constructor looks up each required view under the
 * given root view and assigns it. unbind reverses this by clearing those fields and the click
 * listener, and it may run only once per binding.
 */
package com.brarolin.app.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarolin.app.R;

import eightbitlab.com.blurview.BlurView;

public class CallIncomingActivity_ViewBinding implements Unbinder {
  private CallIncomingActivity target;

  private View view7f0a007d;

  public CallIncomingActivity_ViewBinding(CallIncomingActivity target) {
    // Searches the whole window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public CallIncomingActivity_ViewBinding(final CallIncomingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnEndCall, "field 'btnEndCall' and method 'onEndCallBtn'");
    target.btnEndCall = Utils.castView(view, R.id.btnEndCall, "field 'btnEndCall'", ImageButton.class);
    // Kept so that unbind can detach the click listener later.
    view7f0a007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndCallBtn();
      }
    });
    target.topBlurView = Utils.findRequiredViewAsType(source, R.id.blurViewIncomingCall, "field 'topBlurView'", BlurView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rootIncoming, "field 'root'", ViewGroup.class);
    target.callerNameText = Utils.findRequiredViewAsType(source, R.id.callerName, "field 'callerNameText'", TextView.class);
  }

  @Override
  public void unbind() {
    CallIncomingActivity target = this.target;
    // A second unbind call throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEndCall = null;
    target.topBlurView = null;
    target.root = null;
    target.callerNameText = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view7f0a007d.setOnClickListener(null);
    view7f0a007d = null;
  }
}
