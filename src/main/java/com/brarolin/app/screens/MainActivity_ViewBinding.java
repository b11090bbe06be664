/*
 * Binds MainActivity's floating action button, tab layout and optional toolbar from a root view,
 * sending debounced button clicks to startSend. unbind clears all three fields and the button's
 * listener, and throws IllegalStateException if the bindings were already cleared.
 */
package com.brarolin.app.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.brarolin.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View fabMainView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Using the decor view as root means setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fabMain, "field 'fabMain' and method 'startSend'");
    target.fabMain = Utils.castView(view, R.id.fabMain, "field 'fabMain'", FloatingActionButton.class);
    fabMainView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // startSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSend();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // The toolbar is optional: the field is left null when the layout has no toolbar id, while a
    // missing FAB or tab layout throws.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding cleared, so a repeat unbind fails at the check above.
    this.target = null;

    target.fabMain = null;
    target.tabLayout = null;
    target.toolbar = null;

    fabMainView.setOnClickListener(null);
    fabMainView = null;
  }
}
