/*
 * Tests the subscription screen under Robolectric by building real activities, clicking their
 * views and draining the main looper before checking what the window shows. The tests also check
 * which intents were started, the toasts shown and the user state held by the App singleton.
 * Sign-in, billing and stored preferences live in process-wide singletons (AuthController,
 * BillingClient's test hooks, Prefs), so a test can record a purchase or sign in and then open a
 * fresh screen that must pick that state up. Most tests begin signed in through openSignedIn; the
 * first walks the signed-out redirect through SignIn and back.
 */
package com.brarolin.app.screens;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.brarolin.app.R;
import com.brarolin.app.app.App;
import com.brarolin.app.constants.SharedPreferences;
import com.brarolin.app.constants.Subscriptions;
import com.brarolin.app.controller.AuthController;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void setUp() {
        // Runs before each test so billing starts from its reset state; the restore test depends
        // on this, expecting "No subscriptions found" until it records a purchase itself.
        BillingClient.resetForTest();
    }

    /**
     * setup() takes the activity through create, start and resume; idling afterwards runs anything
     * those steps posted to the main looper, so assertions see the settled screen rather than a
     * half-loaded one.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Signing in before the screen is built matters: a signed-out SubscriptionActivity starts
     * SignIn and finishes itself, as the first test shows.
     */
    private static SubscriptionActivity openSignedIn() {
        AuthController.getInstance().signIn("bob@example.com");
        return start(SubscriptionActivity.class, new Intent(App.getInstance(), SubscriptionActivity.class));
    }

    /**
     * Throws a NullPointerException if the id is not in the current layout; the idle lets click
     * handlers that post work finish before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the argument, so "Subscribed
     * Successfully!" would not match "Subscribed Successfully"; it stops at the first hit and
     * returns false for an empty tree.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean shown(Activity activity, String text) {
        // Starting at the decor view covers everything in the activity's window, including views
        // outside the content layout.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * A plan card counts as selected only when its default background colour is exactly
     * R.color.action_blue; any other colour, pressed states included, reads as not highlighted.
     */
    private static boolean highlighted(Activity activity, int cardId) {
        int blue = ContextCompat.getColor(activity, R.color.action_blue);
        return ((CardView) activity.findViewById(cardId)).getCardBackgroundColor().getDefaultColor() == blue;
    }

    @Test
    public void signedOutUserSignsInAndComesBackToThePlans() {
        // A signed-out visit must redirect to SignIn and finish itself instead of showing the
        // plans.
        SubscriptionActivity signedOut = start(SubscriptionActivity.class,
                new Intent(App.getInstance(), SubscriptionActivity.class));
        Intent toSignIn = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(SignIn.class.getName(), toSignIn.getComponent().getClassName());
        assertTrue(signedOut.isFinishing());

        SignIn signIn = start(SignIn.class, toSignIn);
        // Submitting with an empty account field shows a prompt, keeps SignIn open and leaves the
        // user signed out.
        click(signIn, R.id.sign_in_btn);
        assertTrue(shown(signIn, "Please enter your account"));
        assertFalse(signIn.isFinishing());
        assertFalse(AuthController.getInstance().isLoggedIn());

        ((EditText) signIn.findViewById(R.id.sign_in_account)).setText("bob@example.com");
        // With an account entered, SignIn finishes, records the account as the referring name and
        // starts SubscriptionActivity again.
        click(signIn, R.id.sign_in_btn);
        assertTrue(signIn.isFinishing());
        assertEquals("bob@example.com", AuthController.getInstance().referringName());
        Intent back = shadowOf(signIn).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), back.getComponent().getClassName());

        // The returning screen is built from the exact intent SignIn started, so any extras it
        // carries reach the new activity.
        SubscriptionActivity plans = start(SubscriptionActivity.class, back);
        assertFalse(plans.isFinishing());
        assertEquals(View.VISIBLE, visibility(plans, R.id.subscription_list_layout));
        assertEquals(View.GONE, visibility(plans, R.id.subscription_current_card));
        assertEquals(View.VISIBLE, visibility(plans, R.id.subscription_restore_purchases));
        // With no choice made, the weekly card is the highlighted default and the user is still
        // FREE.
        assertTrue(highlighted(plans, R.id.weekly_card_view));
        assertFalse(highlighted(plans, R.id.yearly_card_view));
        assertEquals(Subscriptions.APP_USER_STATE.FREE, App.getInstance().getAppUserState());
    }

    @Test
    public void planButtonsAndUnpaidSubscribe() {
        SubscriptionActivity activity = openSignedIn();
        assertTrue(activity.findViewById(R.id.subscription_btn).isEnabled());

        // Subscribing without picking a plan launches the weekly product, matching the default
        // highlight.
        click(activity, R.id.subscription_btn);
        assertEquals(Subscriptions.WEEKLY_SUBSCRIPTION_50OFF, BillingClient.lastLaunchedProductIdForTest());

        // Choosing yearly must highlight only the yearly card and clear the other three.
        click(activity, R.id.subscription_year_btn);
        assertTrue(highlighted(activity, R.id.yearly_card_view));
        assertFalse(highlighted(activity, R.id.trial_card_view));
        assertFalse(highlighted(activity, R.id.weekly_card_view));
        assertFalse(highlighted(activity, R.id.monthly_card_view));

        click(activity, R.id.subscription_btn);
        assertEquals(Subscriptions.YEARLY_SUBSCRIPTION_50OFF, BillingClient.lastLaunchedProductIdForTest());
        // Launching the billing flow alone changes nothing: no success or failure message, state
        // stays FREE and the plan list stays visible until a purchase is delivered.
        assertFalse(shown(activity, "Couldn't launch billing flow"));
        assertFalse(shown(activity, "Subscribed Successfully"));
        assertEquals(Subscriptions.APP_USER_STATE.FREE, App.getInstance().getAppUserState());
        assertEquals(View.VISIBLE, visibility(activity, R.id.subscription_list_layout));
    }

    @Test
    public void restoreFindsNothingThenRecordsATestPurchase() {
        SubscriptionActivity activity = openSignedIn();
        // With nothing recorded, restore shows a toast, hides its own button and leaves the user
        // non-premium.
        click(activity, R.id.subscription_restore_purchases);
        assertEquals("No subscriptions found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(activity, R.id.subscription_restore_purchases));
        assertFalse(App.getInstance().isPremiumUserState());

        // A recorded purchase and a newly built screen show the restore button again; clicking it
        // now makes the user premium and swaps the plan list for the current-plan card.
        BillingClient.recordPurchaseForTest(new Purchase(Subscriptions.MONTHLY_SUBSCRIPTION_50OFF, "restore-token"));
        SubscriptionActivity again = start(SubscriptionActivity.class,
                new Intent(App.getInstance(), SubscriptionActivity.class));
        assertEquals(View.VISIBLE, visibility(again, R.id.subscription_restore_purchases));
        click(again, R.id.subscription_restore_purchases);
        assertTrue(App.getInstance().isPremiumUserState());
        assertEquals(View.GONE, visibility(again, R.id.subscription_list_layout));
        assertEquals(View.VISIBLE, visibility(again, R.id.subscription_current_card));
    }

    @Test
    public void deliveredPurchaseIsRecordedAndShownAsTheCurrentPlan() {
        SubscriptionActivity activity = openSignedIn();
        // Calls the purchase listener directly, as the billing client would on a completed
        // purchase; the idle lets the screen's follow-up posts run.
        activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(Subscriptions.YEARLY_SUBSCRIPTION_50OFF, "buy-token")));
        shadowOf(getMainLooper()).idle();

        assertTrue(shown(activity, "Subscribed Successfully"));
        // A plain purchase shows the success message but no referrer reward message.
        assertFalse(shown(activity, "Your Referrer Rewarded Successfully"));
        assertTrue(App.getInstance().isPremiumUserState());
        assertEquals(View.GONE, visibility(activity, R.id.subscription_list_layout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.subscription_current_card));
        assertEquals("Subscribed via BraroLin",
                ((TextView) activity.findViewById(R.id.subscription_current_card_app)).getText().toString());
        // The expected expiry is one calendar year from now, formatted with the default locale, so
        // it must equal the text the screen builds the same way.
        Calendar inAYear = Calendar.getInstance();
        inAYear.add(Calendar.YEAR, 1);
        assertEquals("Expires on " + new SimpleDateFormat("dd MMM, yyyy").format(inAYear.getTime()),
                ((TextView) activity.findViewById(R.id.subscription_current_card_expiry)).getText().toString());

        // The service keeps it: a later visit finds the user premium again.
        App.getInstance().setAppUserState(Subscriptions.APP_USER_STATE.UNDETECTED);
        // A fresh screen is needed so the UNDETECTED state is resolved again from scratch.
        SubscriptionActivity later = start(SubscriptionActivity.class,
                new Intent(App.getInstance(), SubscriptionActivity.class));
        assertTrue(App.getInstance().isPremiumUserState());
        assertEquals(View.VISIBLE, visibility(later, R.id.subscription_current_card));
    }

    @Test
    public void shareSendsTheReferralLinkAndSisterAppsOpenTheirStoreLinks() {
        // Share must start an ACTION_SEND whose text is a URL with the deep link in its "link"
        // query parameter.
        SubscriptionActivity activity = openSignedIn();
        click(activity, R.id.subscription_share_app_btn);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String deepLink = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT)).getQueryParameter("link");
        assertTrue(deepLink.startsWith("https://" + activity.getString(R.string.firebase_dynamic_link_base)));
        assertTrue(deepLink.contains("uid=" + AuthController.getInstance().getUser().getUid()));
        // Base64.DEFAULT output ends with a line break, so the decoded link has to carry the
        // encoded name including that break for contains to match.
        assertTrue(deepLink.contains("name=" + Base64.encodeToString("bob@example.com".getBytes(), Base64.DEFAULT)));

        RecyclerView apps = activity.findViewById(R.id.subscription_external_apps_recycler);
        // RecyclerView child count covers only laid-out items, so this needs all seven sister-app
        // rows to fit on screen.
        assertEquals(7, apps.getChildCount());
        // Each row opens its own store page through ACTION_VIEW; rows 0 and 2 are checked against
        // their expected URLs.
        apps.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=e.memeimessage.app", store.getDataString());
        apps.getChildAt(2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.memiprofile.app",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreadableLicenceIsClearedAndTheServiceAsked() {
        // A licence value the screen cannot accept must be removed from Prefs, leaving the user
        // FREE with the plans shown and no stored store subscription.
        Prefs.putString(SharedPreferences.LICENSE_CODE, "bm90IGEgbGljZW5jZQ==");
        SubscriptionActivity activity = openSignedIn();
        assertFalse(Prefs.contains(SharedPreferences.LICENSE_CODE));
        assertEquals(Subscriptions.APP_USER_STATE.FREE, App.getInstance().getAppUserState());
        assertEquals(View.VISIBLE, visibility(activity, R.id.subscription_list_layout));
        assertNull(App.getInstance().getGooglePLAYSubscription());
    }
}
