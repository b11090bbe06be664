/*
 * Binds CallingActivity's end-call button and caller-name text from a root view, and routes
 * debounced clicks on the button to onEndCallBtn. unbind nulls both fields and removes the
 * listener; a second unbind throws IllegalStateException because target is cleared on the first.
 */
package com.brarolin.app.screens;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarolin.app.R;

public class CallingActivity_ViewBinding implements Unbinder {
  private CallingActivity target;

  private View btnEndCallView;

  @UiThread
  public CallingActivity_ViewBinding(CallingActivity target) {
    // The one-argument form uses the window's decor view as root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallingActivity_ViewBinding(final CallingActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required: findRequiredView throws, naming the field and method from this
    // description, if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.btnEndCall, "field 'btnEndCall' and method 'onEndCallBtn'");
    target.btnEndCall = Utils.castView(view, R.id.btnEndCall, "field 'btnEndCall'", ImageButton.class);
    btnEndCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndCallBtn();
      }
    });
    target.callerNameText = Utils.findRequiredViewAsType(source, R.id.callerName, "field 'callerNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEndCall = null;
    target.callerNameText = null;

    // Clearing the listener stops the button from calling back into the unbound activity.
    btnEndCallView.setOnClickListener(null);
    btnEndCallView = null;
  }
}
