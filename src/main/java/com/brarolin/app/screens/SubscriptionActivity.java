/*
 * Screen for buying and checking Google Play subscriptions, plus sharing a referral link. onCreate
 * binds the views, builds the billing client and, for a signed-in user, a referral link, then
 * connects to Play Billing. Once connected, it loads four subscription products into
 * subscriptionDetails, which enables the subscribe button, and asks SubscriptionController for the
 * user's current state. The plan buttons only recolour cards and set selectedSubscription, which
 * handleSubscribeButton reads to launch the purchase. Purchase results come back through
 * onPurchasesUpdated, which saves the subscription, marks the app user premium, refreshes the
 * views and rewards the referrer.
 */
package com.brarolin.app.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andrognito.flashbar.Flashbar;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.brarolin.app.R;
import com.brarolin.app.adapter.ExternalAppAdapter;
import com.brarolin.app.app.App;
import com.brarolin.app.constants.ExternalApps;
import com.brarolin.app.constants.Subscriptions;
import com.brarolin.app.controller.AuthController;
import com.brarolin.app.controller.SubscriptionController;
import com.brarolin.app.model.MemeiSubscription;
import com.brarolin.app.utils.ConnectivityReceiver;
import com.brarolin.app.utils.Notifier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class SubscriptionActivity extends AppCompatActivity
        implements ConnectivityReceiver.ConnectivityReceiverListener, PurchasesUpdatedListener {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call. Each plan has
     * a card, title, detail and cost view, and each handler below recolours all of them.
     */
    @BindView(R.id.monthly_card_cost)
    TextView monthlyCardCost;
    @BindView(R.id.monthly_card_detail)
    TextView monthlyCardDetail;
    @BindView(R.id.monthly_card_title)
    TextView monthlyCardTitle;
    @BindView(R.id.monthly_card_view)
    CardView monthlyCardView;

    @BindView(R.id.weekly_card_cost)
    TextView weeklyCardCost;
    @BindView(R.id.weekly_card_detail)
    TextView weeklyCardDetail;
    @BindView(R.id.weekly_card_title)
    TextView weeklyCardTitle;
    @BindView(R.id.weekly_card_view)
    CardView weeklyCardView;

    @BindView(R.id.trial_card_cost)
    TextView trialCardCost;
    @BindView(R.id.trial_card_detail)
    TextView trialCardDetail;
    @BindView(R.id.trial_card_title)
    TextView trialCardTitle;
    @BindView(R.id.trial_card_view)
    CardView trialCardView;

    @BindView(R.id.yearly_card_cost)
    TextView yearlyCardCost;
    @BindView(R.id.yearly_card_detail)
    TextView yearlyCardDetail;
    @BindView(R.id.yearly_card_title)
    TextView yearlyCardTitle;
    @BindView(R.id.yearly_card_view)
    CardView yearlyCardView;

    /**
     * Buttons that pick a plan; each click handler paints its own card and stores the matching
     * product ID in selectedSubscription.
     */
    @BindView(R.id.subscription_trial_btn)
    Button trialBtn;
    @BindView(R.id.subscription_week_btn)
    Button weekBtn;
    @BindView(R.id.subscription_month_btn)
    Button monthBtn;
    @BindView(R.id.subscription_year_btn)
    Button yearBtn;
    /**
     * Starts the purchase. It is disabled in connectToGoogleBilling and enabled only after product
     * details arrive, so a purchase can be launched only once subscriptionDetails holds data.
     */
    @BindView(R.id.subscription_btn)
    Button subscribeButton;

    /**
     * Restores purchases already held on this device. It is hidden after any restore attempt and
     * after a check made by a restore.
     */
    @BindView(R.id.subscription_restore_purchases)
    Button restorePurchasesBtn;

    /**
     * Shown only to premium users, in place of the plan list (subsHolder);
     * populateViewsBasedOnUserState switches between the two.
     */
    @BindView(R.id.subscription_current_card)
    CardView currentSubCard;
    @BindView(R.id.subscription_current_card_app)
    TextView appName;
    @BindView(R.id.subscription_current_card_expiry)
    TextView expire;
    @BindView(R.id.subscription_list_layout)
    LinearLayout subsHolder;

    @BindView(R.id.subscription_external_apps_recycler)
    RecyclerView appsRecycler;

    private AuthController authController;
    private DynamicLink referralLink;
    /**
     * Dialog shown by checkSubscriptions while the subscription state loads. It is dismissed by
     * populateViewsBasedOnUserState on success or by the failure callback.
     */
    private ProgressDialog loader;
    private BillingClient billingClient;
    /**
     * Product details keyed by product ID. fetchSubscriptionsDetails fills it and
     * handleSubscribeButton reads it for the selected plan.
     */
    private HashMap<String, ProductDetails> subscriptionDetails;
    SubscriptionController subscriptionController;
    /**
     * Defaults to the weekly plan, which matches the weekly card that onCreate highlights on first
     * display.
     */
    private String selectedSubscription = Subscriptions.WEEKLY_SUBSCRIPTION_50OFF;
    private FirebaseDynamicLinks dynamicLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        ButterKnife.bind(this);

        authController = AuthController.getInstance();
        dynamicLink = FirebaseDynamicLinks.getInstance();
        subscriptionController = SubscriptionController.getInstance();

        // Paints the weekly card as selected at start so the screen agrees with the default
        // selectedSubscription.
        weeklyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.action_blue,null));

        weeklyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        weeklyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        weeklyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );

        // Only configured here; checkSubscriptions shows it once billing has connected.
        loader = new ProgressDialog(this);
        loader.setTitle("Loading Subscriptions");
        loader.setMessage("Please wait while we check your subscriptions...");
        subscriptionDetails = new HashMap<>();

        // Play Billing requires pending purchases to be enabled when the client is built.
        // setListener(this) sends every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        appsRecycler.setAdapter(new ExternalAppAdapter());
        // The referral link needs the user's UID and referring name, so it is built only for a
        // signed-in user. Otherwise referralLink stays unset.
        if (authController.isLoggedIn()) generateRefLink();

        // Runs last, after the subscribe button is bound and billingClient exists, because the
        // connection callbacks use both.
        connectToGoogleBilling();
    }

    /**
     * Builds the referral deep link. The referring name is turned into bytes in the platform
     * default charset, Base64-encoded with the DEFAULT flag, and passed in the name query
     * parameter next to the user's uid.
     */
    private void generateRefLink() {
        byte[] referrerNameBytes = authController.referringName().getBytes();
        byte[] referrerNameBytesBase64 = Base64.encode(referrerNameBytes, Base64.DEFAULT);
        String referrerNameBase64 = new String(referrerNameBytesBase64);

        // buildDynamicLink assembles a long link on the device with no network call. Both the link
        // host and the domain prefix come from string resources, and the default Android
        // parameters let the link open the app on Android.
        referralLink = dynamicLink.createDynamicLink()
                .setLink(Uri.parse("https://" + getString(R.string.firebase_dynamic_link_base) +
                        "?uid=" + authController.getUser().getUid() +
                        "&name=" + referrerNameBase64))
                .setDomainUriPrefix("https://" + getString(R.string.firebase_dynamic_domain_prefix))
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink();
    }

    /**
     * Asks Play for the details of all four subscription products in one asynchronous query and
     * saves each result under its product ID.
     */
    private void fetchSubscriptionsDetails() {
        ArrayList<QueryProductDetailsParams.Product> subscriptionsList = new ArrayList<>();
        subscriptionsList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Subscriptions.WEEKLY_TRIAL_SUBSCRIPTION_50OFF)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
        subscriptionsList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Subscriptions.WEEKLY_SUBSCRIPTION_50OFF)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
        subscriptionsList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Subscriptions.MONTHLY_SUBSCRIPTION_50OFF)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
        subscriptionsList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(Subscriptions.YEARLY_SUBSCRIPTION_50OFF)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(subscriptionsList)
                .build();

        // The callback does nothing unless the response is OK. A failed or empty query leaves
        // subscriptionDetails unfilled and the subscribe button disabled.
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (productDetailsList.size() > 0) {
                    for (int i = 0; i < productDetailsList.size(); i++) {
                        ProductDetails details = productDetailsList.get(i);
                        String productId = details.getProductId();
                        // Only the four requested IDs are stored, each under its own ID as the
                        // key. Any other product returned would be ignored.
                        if (productId.equals(Subscriptions.WEEKLY_TRIAL_SUBSCRIPTION_50OFF)) {
                            subscriptionDetails.put(Subscriptions.WEEKLY_TRIAL_SUBSCRIPTION_50OFF, details);
                        } else if (productId.equals(Subscriptions.MONTHLY_SUBSCRIPTION_50OFF)) {
                            subscriptionDetails.put(Subscriptions.MONTHLY_SUBSCRIPTION_50OFF, details);
                        } else if (productId.equals(Subscriptions.YEARLY_SUBSCRIPTION_50OFF)) {
                            subscriptionDetails.put(Subscriptions.YEARLY_SUBSCRIPTION_50OFF, details);
                        } else if (productId.equals(Subscriptions.WEEKLY_SUBSCRIPTION_50OFF)) {
                            subscriptionDetails.put(Subscriptions.WEEKLY_SUBSCRIPTION_50OFF, details);
                        }
                    }

                    // Enabling happens on the main thread because the code does not assume the
                    // query callback runs there. It is enabled once at least one product came
                    // back, not once all four did.
                    runOnUiThread(() -> subscribeButton.setEnabled(true));
                }
            }
        });

    }

    /**
     * Opens the Play Billing connection. The subscribe button is disabled first so it stays off
     * until a fresh product query succeeds.
     */
    private void connectToGoogleBilling() {
        subscribeButton.setEnabled(false);

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Product details and the user's subscription state load side by side. The
                    // first updates the button and the second updates the views.
                    fetchSubscriptionsDetails();

                    // Posted to the UI thread because checkSubscriptions shows a dialog and can
                    // start an activity. Passing false means this is not a restore, so the restore
                    // button may show.
                    runOnUiThread(() -> checkSubscriptions(false));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // On disconnect it reconnects by calling itself, which disables the subscribe
                // button again until details reload.
                connectToGoogleBilling();
            }
        });

    }

    // ---------------- OnClicks ----------------
    @OnClick(R.id.subscription_trial_btn)
    public void handleTrialPressed() {
        // Selects the trial plan: its card turns action_blue with white text, and the other three
        // cards reset to white with a black title and textGrey detail and cost.
        trialCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.action_blue,null));
        weeklyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        monthlyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        yearlyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));

        trialCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        trialCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        trialCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );

        weeklyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        weeklyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        weeklyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        monthlyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        monthlyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        monthlyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        yearlyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        yearlyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        yearlyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey, null)
        );

        // Only this value affects the purchase; the colour changes above are purely visual.
        selectedSubscription = Subscriptions.WEEKLY_TRIAL_SUBSCRIPTION_50OFF;
    }

    /**
     * Selects the weekly plan with the same recolouring pattern, highlighting the weekly card and
     * resetting the trial, monthly and yearly cards.
     */
    @OnClick(R.id.subscription_week_btn)
    public void handleWeeklyPressed() {
        trialCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        weeklyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.action_blue,null));
        monthlyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        yearlyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));

        trialCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );

        trialCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        trialCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        weeklyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        weeklyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        weeklyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        monthlyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        monthlyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        monthlyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        yearlyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        yearlyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        yearlyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        selectedSubscription = Subscriptions.WEEKLY_SUBSCRIPTION_50OFF;
    }

    /**
     * Selects the monthly plan, highlighting the monthly card and resetting the other three.
     */
    @OnClick(R.id.subscription_month_btn)
    public void handleMonthlyPressed() {
        trialCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        weeklyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        monthlyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.action_blue,null));
        yearlyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));

        trialCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        trialCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        trialCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        weeklyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        weeklyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        weeklyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );

        monthlyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        monthlyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        monthlyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        yearlyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        yearlyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        yearlyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );

        selectedSubscription = Subscriptions.MONTHLY_SUBSCRIPTION_50OFF;
    }

    /**
     * Selects the yearly plan, highlighting the yearly card and resetting the other three.
     */
    @OnClick(R.id.subscription_year_btn)
    public void handleYearlyPressed() {
        trialCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        weeklyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        monthlyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white,null));
        yearlyCardView
                .setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.action_blue,null));

        trialCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        trialCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey, null)
        );
        trialCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        weeklyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        weeklyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        weeklyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        monthlyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.black,null)
        );
        monthlyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );
        monthlyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.textGrey,null)
        );

        yearlyCardTitle.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        yearlyCardDetail.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );
        yearlyCardCost.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.white,null)
        );

        selectedSubscription = Subscriptions.YEARLY_SUBSCRIPTION_50OFF;
    }

    /**
     * Launches the Play purchase screen for selectedSubscription, using the details loaded by
     * fetchSubscriptionsDetails.
     */
    @OnClick(R.id.subscription_btn)
    public void handleSubscribeButton() {
        // Subscription products must be launched with an offer token. The first entry of the
        // product's offer list is used, so the order Play returns offers in decides which offer is
        // bought.
        String offerToken = subscriptionDetails.get(selectedSubscription).getSubscriptionOfferDetails().get(0).getOfferToken();

        ArrayList<BillingFlowParams.ProductDetailsParams> subscription = new ArrayList<>();
        subscription.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setOfferToken(offerToken)
                        .setProductDetails(subscriptionDetails.get(selectedSubscription))
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(subscription)
                .build();

        // launchBillingFlow only opens the purchase screen. The purchase outcome arrives later in
        // onPurchasesUpdated, so a non-OK code here just means the screen could not open.
        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Notifier.showMessage("Couldn't launch billing flow", false, this);
        }

    }

    /**
     * Looks up subscriptions already held by the Play account on this device through
     * SubscriptionController, using this activity's billingClient.
     */
    @OnClick(R.id.subscription_restore_purchases)
    public void restoreLocalPurchases() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Checking purchases...");
        progressDialog.setMessage("Please wait while sync your subscription purchases");
        progressDialog.show();
        // Tapping outside does not close the dialog, so it stays up until one of the two callbacks
        // below dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);

        subscriptionController.fetchLocalSubscriptions(billingClient,
                new SubscriptionController.LocalGooglePlaySubscription() {
                    @Override
                    public void onComplete() {
                        // Rechecks with true so populateViewsBasedOnUserState keeps the restore
                        // button hidden even if the user is still not premium.
                        SubscriptionActivity.this.runOnUiThread(() -> {
                            checkSubscriptions(true);
                            restorePurchasesBtn.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        });
                    }

                    @Override
                    public void onNothingFound() {
                        // No purchases were found, so the restore button is hidden and a toast
                        // tells the user.
                        SubscriptionActivity.this.runOnUiThread(() -> {
                            progressDialog.dismiss();
                            restorePurchasesBtn.setVisibility(View.GONE);
                            Toast.makeText(SubscriptionActivity.this, "No subscriptions found", Toast.LENGTH_LONG).show();
                        });
                    }
                });
    }

    /**
     * Shares the referral link as plain text through the system share sheet. It relies on
     * referralLink having been built in onCreate, which happens only for a signed-in user.
     */
    @OnClick(R.id.subscription_share_app_btn)
    public void onSharePressed() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, referralLink.getUri().toString());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * The back and close buttons both defer to the activity's normal back handling.
     */
    @OnClick(R.id.subscription_back_btn)
    public void onBackBtnPressed() {onBackPressed();}

    @OnClick(R.id.subscription_close_btn)
    public void onCloseBtnPressed() {
        onBackPressed();
    }

    // ----------------- Core Methods -----------------
    final void checkSubscriptions(boolean isLocallyChecked) {
        // Check if user is logged out
        if (!authController.isLoggedIn()) {
            // A signed-out user is logged out again to clear state, sent to SignIn, and this
            // screen finishes. The return stops the loader and state check from running.
            authController.logOut();
            Intent signInIntent = new Intent(this, SignIn.class);
            startActivity(signInIntent);
            finish();
            return;
        }

        // Shown before the asynchronous check. Each callback path below dismisses it: onSuccess
        // through populateViewsBasedOnUserState, onFailure directly.
        loader.show();
        subscriptionController.checkCommunalSubscriptionState(new SubscriptionController.CommunalSubscriptionStateCallBack() {
            @Override
            public void onSuccess() {
                // Passes isLocallyChecked through so the views can tell a restore-driven check
                // from a normal one.
                populateViewsBasedOnUserState(isLocallyChecked);
            }

            @Override
            public void onFailure(String message) {
                loader.dismiss();

                // Uses connectivity to choose between a generic load failure and a request to
                // connect to the internet.
                if (ConnectivityReceiver.isConnected()) {
                    Notifier.showMessage("Failed to load your subscriptions.", false,
                            SubscriptionActivity.this);
                } else {
                    Notifier.showMessage("Please connect to internet.", false,
                            SubscriptionActivity.this);
                }
            }
        });
    }

    /**
     * Switches between the plan list and the current-subscription card using the premium state
     * held by App, after the controller has checked it.
     */
    private void populateViewsBasedOnUserState(boolean isLocallyChecked) {
        // User has no premium subscription
        if (!App.getInstance().isPremiumUserState()) {
            currentSubCard.setVisibility(View.GONE);
            subsHolder.setVisibility(View.VISIBLE);

            // After a restore (isLocallyChecked true) the button stays hidden, since that restore
            // just found nothing that makes the user premium.
            restorePurchasesBtn.setVisibility(isLocallyChecked ? View.GONE : View.VISIBLE);
        }
        // User has a premium subscription
        else {
            subsHolder.setVisibility(View.GONE);
            currentSubCard.setVisibility(View.VISIBLE);

            // Supplies the package name and expiry shown on the current-subscription card.
            SubscriptionController.GooglePLAYSubscription googlePLAYSubscription =
                    App.getInstance().getGooglePLAYSubscription();

            // Show which app the subscription was bought through
            String packageName = googlePLAYSubscription.getPackageName();
            // Maps the purchasing package to its label. Any package not listed, including this
            // app's own, shows this app's name from resources.
            switch (packageName) {
                case ExternalApps.MEMI_NOTIFY_PACKAGE_NAME:
                    appName.setText("Subscribed via " + ExternalApps.MEMI_NOTIFY_LABEL_NAME);
                    break;
                case ExternalApps.MEMI_VIDEO_PACKAGE_NAME:
                    appName.setText("Subscribed via " + ExternalApps.MEMI_VIDEO_LABEL_NAME);
                    break;
                case ExternalApps.MEMI_MESSAGE_PACKAGE_NAME:
                    appName.setText("Subscribed via " + ExternalApps.MEMI_MESSAGE_LABEL_NAME);
                    break;
                case ExternalApps.MEMI_PROFILE_PACKAGE_NAME:
                    appName.setText("Subscribed via " + ExternalApps.MEMI_PROFILE_LABEL_NAME);
                    break;
                case ExternalApps.MEMI_DRAW_PACKAGE_NAME:
                    appName.setText("Subscribed via " + ExternalApps.MEMI_DRAW_LABEL_NAME);
                    break;
                case ExternalApps.MEMI_VOICE_PACKAGE_NAME:
                    appName.setText("Subscribed via " + ExternalApps.MEMI_VOICE_LABEL_NAME);
                    break;
                case ExternalApps.MEMI_CALL_PACKAGE_NAME:
                    appName.setText("Subscribed via " + ExternalApps.MEMI_CALL_LABEL_NAME);
                    break;
                default:
                    appName.setText("Subscribed via " + getString(R.string.app_name));
                    break;
            }

            // Formats the expiry time in milliseconds using the Calendar's zone, which is the
            // device default. The pattern gives a two-digit day, the abbreviated month in the
            // default locale, and a four-digit year.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(googlePLAYSubscription.getExpiryTimeMillis());
            TimeZone timeZone = cal.getTimeZone();
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
            sdf.setTimeZone(timeZone);
            expire.setText("Expires on " + sdf.format(cal.getTime()));
        }

        // Runs in both branches, ending the loader that checkSubscriptions started.
        loader.dismiss();
    }

    /**
     * Shows a Flashbar at the top of the screen for 2000 ms, blue for success and red otherwise.
     */
    final void showMessage(String msg, boolean success) {
        new Flashbar.Builder(this)
                .gravity(Flashbar.Gravity.TOP)
                .backgroundColor(success ? Color.BLUE : Color.RED)
                .message(msg)
                .duration(2000)
                .build()
                .show();
    }

    // ----------------- Overrides -----------------
    @Override
    public void onDestroy() {
        // Closes the billing connection only when it is ready, then lets the superclass finish
        // destroying the activity.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }

        super.onDestroy();
    }

    /**
     * Required by ConnectivityReceiverListener; connection changes have no effect on this screen.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Nothing to do currently
    }

    /**
     * Acts only on an OK result with at least one purchase; cancellations and errors are ignored
     * here. Only the first purchase and its first product ID are saved, together with the current
     * UID and the purchase token.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (list.size() > 0) {
                Purchase purchase = list.get(0);
                List<String> products = purchase.getProducts();
                String purchaseToken = purchase.getPurchaseToken();
                MemeiSubscription subscription = new MemeiSubscription(products.get(0), authController.getUID(), purchaseToken);

                // Saves the purchase through SubscriptionController. The premium state and views
                // update only after this write succeeds, and a failed write is silently ignored.
                subscriptionController.createSubscription(subscription, new SubscriptionController.SubscriptionWriteCallBack() {
                    @Override
                    public void onSuccess() {
                        // Moved to the UI thread because the steps below show a Flashbar and
                        // change views.
                        SubscriptionActivity.this.runOnUiThread(() -> {
                            showMessage("Subscribed Successfully", true);
                            // Marks the user premium in App, then checkSubscriptions asks the
                            // controller again and redraws the views from App's state.
                            App.getInstance().setAppUserState(Subscriptions.APP_USER_STATE.PREMIUM);

                            checkSubscriptions(false);

                            // The referrer is rewarded only after the subscription was saved. A
                            // failed reward is ignored.
                            subscriptionController.rewardReferrer(new SubscriptionController.SubscriptionRewardCallBack() {
                                @Override
                                public void onSuccess() {
                                    showMessage("Your Referrer Rewarded Successfully", true);
                                }

                                @Override
                                public void onFailure(String message) {}
                            });
                        });
                    }

                    @Override
                    public void onFailure(String message) {}
                });
            }
        }
    }
}
