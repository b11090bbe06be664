/*
 * Connects the three buttons in the selection dialog to onAudio, onVideo and onCancel with
 * debounced click listeners, and undoes that once through unbind. Each view is kept in a field so
 * unbind can detach its listener.
 */
package com.brarolin.app.views;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarolin.app.R;

public class CallMediaTypeSelection_ViewBinding implements Unbinder {
  private CallMediaTypeSelection target;

  private View view9a1;

  private View viewb39;

  private View view2ac;

  @UiThread
  public CallMediaTypeSelection_ViewBinding(CallMediaTypeSelection target) {
    // Searches the dialog's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallMediaTypeSelection_ViewBinding(final CallMediaTypeSelection target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the view tree, with the quoted description in its message.
    view = Utils.findRequiredView(source, R.id.dialog_call_media_type_audio, "method 'onAudio'");
    view9a1 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap calls onAudio once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_call_media_type_video, "method 'onVideo'");
    viewb39 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_call_media_type_cancel, "method 'onCancel'");
    view2ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds a reference to target, so clearing it releases the dialog.
    view9a1.setOnClickListener(null);
    view9a1 = null;
    viewb39.setOnClickListener(null);
    viewb39 = null;
    view2ac.setOnClickListener(null);
    view2ac = null;
  }
}
