/*
 * Binds SubscriptionActivity to a root view. The constructor looks up each view by id, casts it to
 * its field's type and stores it on the activity, and for each clickable view it also keeps a
 * private reference and sets a listener that calls the matching activity method. unbind reverses
 * every step, so the two must list the same views; a view bound in one and not the other either
 * keeps its listener or is left holding a null reference.
 */
package com.brarolin.app.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarolin.app.R;

/**
 * Fills the plan cards, plan buttons, current-plan card, plan list and sister-apps list, and wires
 * the plan, subscribe, restore, share, back and close clicks. unbind clears all of them.
 */
public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as the sign that bindings are already cleared.
   */
  private SubscriptionActivity target;

  /**
   * The private view references exist so unbind can remove listeners, including on share, back and
   * close, which have no field on the activity.
   */
  private View trialBtnView;

  private View weekBtnView;

  private View monthBtnView;

  private View yearBtnView;

  private View subscribeButtonView;

  private View restorePurchasesBtnView;

  private View shareAppBtnView;

  private View backBtnView;

  private View closeBtnView;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // Using the decor view as the source lets the lookup reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Order does not matter between lookups, but every id must exist in the layout, or construction
   * fails at the first missing one.
   */
  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is copied into its own field.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the quoted text names the field in the message.
    target.monthlyCardCost = Utils.findRequiredViewAsType(source, R.id.monthly_card_cost, "field 'monthlyCardCost'", TextView.class);
    target.monthlyCardDetail = Utils.findRequiredViewAsType(source, R.id.monthly_card_detail, "field 'monthlyCardDetail'", TextView.class);
    target.monthlyCardTitle = Utils.findRequiredViewAsType(source, R.id.monthly_card_title, "field 'monthlyCardTitle'", TextView.class);
    target.monthlyCardView = Utils.findRequiredViewAsType(source, R.id.monthly_card_view, "field 'monthlyCardView'", CardView.class);
    target.weeklyCardCost = Utils.findRequiredViewAsType(source, R.id.weekly_card_cost, "field 'weeklyCardCost'", TextView.class);
    target.weeklyCardDetail = Utils.findRequiredViewAsType(source, R.id.weekly_card_detail, "field 'weeklyCardDetail'", TextView.class);
    target.weeklyCardTitle = Utils.findRequiredViewAsType(source, R.id.weekly_card_title, "field 'weeklyCardTitle'", TextView.class);
    target.weeklyCardView = Utils.findRequiredViewAsType(source, R.id.weekly_card_view, "field 'weeklyCardView'", CardView.class);
    target.trialCardCost = Utils.findRequiredViewAsType(source, R.id.trial_card_cost, "field 'trialCardCost'", TextView.class);
    target.trialCardDetail = Utils.findRequiredViewAsType(source, R.id.trial_card_detail, "field 'trialCardDetail'", TextView.class);
    target.trialCardTitle = Utils.findRequiredViewAsType(source, R.id.trial_card_title, "field 'trialCardTitle'", TextView.class);
    target.trialCardView = Utils.findRequiredViewAsType(source, R.id.trial_card_view, "field 'trialCardView'", CardView.class);
    target.yearlyCardCost = Utils.findRequiredViewAsType(source, R.id.yearly_card_cost, "field 'yearlyCardCost'", TextView.class);
    target.yearlyCardDetail = Utils.findRequiredViewAsType(source, R.id.yearly_card_detail, "field 'yearlyCardDetail'", TextView.class);
    target.yearlyCardTitle = Utils.findRequiredViewAsType(source, R.id.yearly_card_title, "field 'yearlyCardTitle'", TextView.class);
    target.yearlyCardView = Utils.findRequiredViewAsType(source, R.id.yearly_card_view, "field 'yearlyCardView'", CardView.class);
    // Found once as a plain View, then cast for the typed field, so the same object gets both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.subscription_trial_btn, "field 'trialBtn' and method 'handleTrialPressed'");
    target.trialBtn = Utils.castView(view, R.id.subscription_trial_btn, "field 'trialBtn'", Button.class);
    trialBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // finished handling the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleTrialPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_week_btn, "field 'weekBtn' and method 'handleWeeklyPressed'");
    target.weekBtn = Utils.castView(view, R.id.subscription_week_btn, "field 'weekBtn'", Button.class);
    weekBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleWeeklyPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_month_btn, "field 'monthBtn' and method 'handleMonthlyPressed'");
    target.monthBtn = Utils.castView(view, R.id.subscription_month_btn, "field 'monthBtn'", Button.class);
    monthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMonthlyPressed();
      }
    });
    // The four plan buttons follow the same pattern, each calling its own handler on the activity.
    view = Utils.findRequiredView(source, R.id.subscription_year_btn, "field 'yearBtn' and method 'handleYearlyPressed'");
    target.yearBtn = Utils.castView(view, R.id.subscription_year_btn, "field 'yearBtn'", Button.class);
    yearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleYearlyPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_btn, "field 'subscribeButton' and method 'handleSubscribeButton'");
    target.subscribeButton = Utils.castView(view, R.id.subscription_btn, "field 'subscribeButton'", Button.class);
    subscribeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSubscribeButton();
      }
    });
    // Restore calls restoreLocalPurchases and, like the other buttons, is debounced.
    view = Utils.findRequiredView(source, R.id.subscription_restore_purchases, "field 'restorePurchasesBtn' and method 'restoreLocalPurchases'");
    target.restorePurchasesBtn = Utils.castView(view, R.id.subscription_restore_purchases, "field 'restorePurchasesBtn'", Button.class);
    restorePurchasesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restoreLocalPurchases();
      }
    });
    // These views are only displayed, so they get a field but no listener.
    target.currentSubCard = Utils.findRequiredViewAsType(source, R.id.subscription_current_card, "field 'currentSubCard'", CardView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.subscription_current_card_app, "field 'appName'", TextView.class);
    target.expire = Utils.findRequiredViewAsType(source, R.id.subscription_current_card_expiry, "field 'expire'", TextView.class);
    target.subsHolder = Utils.findRequiredViewAsType(source, R.id.subscription_list_layout, "field 'subsHolder'", LinearLayout.class);
    target.appsRecycler = Utils.findRequiredViewAsType(source, R.id.subscription_external_apps_recycler, "field 'appsRecycler'", RecyclerView.class);
    // Share, back and close have no activity field; only the private reference and the listener
    // are kept.
    view = Utils.findRequiredView(source, R.id.subscription_share_app_btn, "method 'onSharePressed'");
    shareAppBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_back_btn, "method 'onBackBtnPressed'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_close_btn, "method 'onCloseBtnPressed'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first so the field can be cleared before the activity's fields are.
    SubscriptionActivity target = this.target;
    // A second unbind throws rather than clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.monthlyCardCost = null;
    target.monthlyCardDetail = null;
    target.monthlyCardTitle = null;
    target.monthlyCardView = null;
    target.weeklyCardCost = null;
    target.weeklyCardDetail = null;
    target.weeklyCardTitle = null;
    target.weeklyCardView = null;
    target.trialCardCost = null;
    target.trialCardDetail = null;
    target.trialCardTitle = null;
    target.trialCardView = null;
    target.yearlyCardCost = null;
    target.yearlyCardDetail = null;
    target.yearlyCardTitle = null;
    target.yearlyCardView = null;
    target.trialBtn = null;
    target.weekBtn = null;
    target.monthBtn = null;
    target.yearBtn = null;
    target.subscribeButton = null;
    target.restorePurchasesBtn = null;
    target.currentSubCard = null;
    target.appName = null;
    target.expire = null;
    target.subsHolder = null;
    target.appsRecycler = null;

    // Each listener is removed before its reference is dropped, since it holds the activity.
    trialBtnView.setOnClickListener(null);
    trialBtnView = null;
    weekBtnView.setOnClickListener(null);
    weekBtnView = null;
    monthBtnView.setOnClickListener(null);
    monthBtnView = null;
    yearBtnView.setOnClickListener(null);
    yearBtnView = null;
    subscribeButtonView.setOnClickListener(null);
    subscribeButtonView = null;
    restorePurchasesBtnView.setOnClickListener(null);
    restorePurchasesBtnView = null;
    shareAppBtnView.setOnClickListener(null);
    shareAppBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
