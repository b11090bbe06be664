/*
 * Connects six required views in the fragment's layout to click handlers on a FakeCallFragment,
 * and later disconnects them. The constructor finds each view by id in source, keeps it in a field
 * and attaches a debouncing listener that calls one no-argument method on the fragment. unbind
 * must come after construction and works only once: it clears target, then removes every listener
 * and drops every stored view.
 */
package com.brarolin.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarolin.app.R;

public class FakeCallFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can detect a second call; null means the bindings were already cleared.
   */
  private FakeCallFragment target;

  private View view7f0900b4;

  private View view7f090092;

  private View view7f090130;

  private View view7f090139;

  private View view7f0901db;

  private View view7f0901dd;

  public FakeCallFragment_ViewBinding(final FakeCallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks this id; the quoted handler name goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.contactBtn, "method 'onContactSelectButton'");
    view7f0900b4 = view;
    // The debouncing listener drops rapid repeat clicks, so each handler runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactSelectButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ringtoneBtn, "method 'onRingtoneButton'");
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRingtoneButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeBtn, "method 'selectTime'");
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateBtn, "method 'selectDate'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.incomingRadioButton, "method 'onSetCallTypeIncoming'");
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetCallTypeIncoming();
      }
    });
    view = Utils.findRequiredView(source, R.id.outgoingRadioButton, "method 'onSetCallTypeOutgoing'");
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetCallTypeOutgoing();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails loudly instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures target, so removing it stops clicks from reaching the fragment after
    // unbind and stops the view from holding the fragment.
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
  }
}
