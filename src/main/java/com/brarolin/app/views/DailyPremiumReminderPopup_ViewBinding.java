/*
 * Connects the premium notice layout to DailyPremiumReminderPopup: it assigns the upgrade button
 * field and attaches debounced click listeners to the close view and eight link views, each
 * calling one handler. The views are kept in the fields view8d9 through view10d2 so unbind can
 * remove every listener and clear the button field, once only.
 */
package com.brarolin.app.views;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarolin.app.R;

public class DailyPremiumReminderPopup_ViewBinding implements Unbinder {
  private DailyPremiumReminderPopup target;

  /**
   * Holds the close view; the eight fields after it hold the link views in the order they are
   * bound.
   */
  private View view8d9;

  private View view10c9;

  private View view10ca;

  private View view10cd;

  private View view10ce;

  private View view10cf;

  private View view10d0;

  private View view10d1;

  private View view10d2;

  @UiThread
  public DailyPremiumReminderPopup_ViewBinding(DailyPremiumReminderPopup target) {
    // Searches the popup's decor view, which holds every id because the popup calls bind after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyPremiumReminderPopup_ViewBinding(final DailyPremiumReminderPopup target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a Button; the field is assigned directly, so
    // upgrade cannot be private.
    target.upgrade = Utils.findRequiredViewAsType(source, R.id.dialog_premium_feature_upgrade, "field 'upgrade'", Button.class);
    view = Utils.findRequiredView(source, R.id.dialog_daily_premium_notice_close, "method 'handleClose'");
    view8d9 = view;
    // Debounced, so a quick double tap calls handleClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClose();
      }
    });
    // Each link is bound the same way: find the required view, keep it in a field, attach a
    // listener that calls one handler. A missing id stops binding there and leaves the earlier
    // listeners attached.
    view = Utils.findRequiredView(source, R.id.link_memi_message, "method 'handleMemiMessageBtn'");
    view10c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMemiMessageBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_memi_notify, "method 'handleMemiNotifyBtn'");
    view10ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMemiNotifyBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_memi_video, "method 'handleMemiVideoBtn'");
    view10cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMemiVideoBtn();
      }
    });
    // link_memi_call goes to handleBraroLinBtn; the id and handler names differ, but the call
    // below is what pairs them.
    view = Utils.findRequiredView(source, R.id.link_memi_call, "method 'handleBraroLinBtn'");
    view10ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBraroLinBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_memi_profile, "method 'handleMemiProfileBtn'");
    view10cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMemiProfileBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_memi_voice, "method 'handleMemiVoiceBtn'");
    view10d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMemiVoiceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_memi_draw, "method 'handleMemiDrawBtn'");
    view10d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMemiDrawBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_memi_touch, "method 'handleMemiTouchBtn'");
    view10d2 = view;
    // The last link view; after this every listener is attached and the constructor ends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMemiTouchBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps target usable for clearing upgrade after this.target is set to null.
    DailyPremiumReminderPopup target = this.target;
    // A second call throws, because this.target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the field so the popup no longer holds the Button.
    target.upgrade = null;

    // Each listener holds a reference to target, so removing it before clearing the field releases
    // the popup.
    view8d9.setOnClickListener(null);
    view8d9 = null;
    view10c9.setOnClickListener(null);
    view10c9 = null;
    view10ca.setOnClickListener(null);
    view10ca = null;
    view10cd.setOnClickListener(null);
    view10cd = null;
    view10ce.setOnClickListener(null);
    view10ce = null;
    view10cf.setOnClickListener(null);
    view10cf = null;
    view10d0.setOnClickListener(null);
    view10d0 = null;
    view10d1.setOnClickListener(null);
    view10d1 = null;
    view10d2.setOnClickListener(null);
    // The last of the nine views; after this the binding holds no views at all.
    view10d2 = null;
  }
}
