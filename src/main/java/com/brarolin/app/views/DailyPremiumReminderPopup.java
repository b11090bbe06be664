/*
 * Dialog showing a daily premium notice with an upgrade button, a close button and eight links,
 * each opening a URL from ExternalApps with an ACTION_VIEW intent. The constructor inflates the
 * layout, binds views and click handlers, shows the dialog, and then wires the upgrade button to
 * the caller's PremiumFeaturePopupEvents.
 */
package com.brarolin.app.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarolin.app.R;
import com.brarolin.app.constants.ExternalApps;

public class DailyPremiumReminderPopup extends Dialog {

    @BindView(R.id.dialog_premium_feature_upgrade)
    Button upgrade;

    /**
     * Used to start the link intents; it must be an Activity, since starting an activity from
     * another context without a new-task flag throws.
     */
    private final Context context;

    public DailyPremiumReminderPopup(@NonNull Context context, PremiumFeaturePopupEvents events) {
        super(context);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_daily_premium_notice, null, false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(view);

        // Must follow setContentView so that the upgrade button and every link view can be found.
        ButterKnife.bind(this);
        show();

        // Set after bind because upgrade is null before it; the caller's upgrade runs first, then
        // cancel closes the dialog.
        upgrade.setOnClickListener(v -> {
            events.upgrade();
            // cancel, not dismiss, so any cancel listener runs before the dialog closes.
            cancel();
        });
    }

    @OnClick(R.id.dialog_daily_premium_notice_close)
    void handleClose() {
        // dismiss closes the dialog without running a cancel listener.
        dismiss();
    }

    @OnClick(R.id.link_memi_message)
    void handleMemiMessageBtn() {
        // Opens the link while the dialog stays open.
        callAppInPlayStore(ExternalApps.MEMI_MESSAGE_APP_URL);
    }

    @OnClick(R.id.link_memi_notify)
    void handleMemiNotifyBtn() {
        callAppInPlayStore(ExternalApps.MEMI_NOTIFY_APP_URL);
    }

    @OnClick(R.id.link_memi_video)
    void handleMemiVideoBtn() {
        callAppInPlayStore(ExternalApps.MEMI_VIDEO_APP_URL);
    }

    @OnClick(R.id.link_memi_call)
    void handleBraroLinBtn() {
        callAppInPlayStore(ExternalApps.MEMI_CALL_APP_URL);
    }

    @OnClick(R.id.link_memi_profile)
    void handleMemiProfileBtn() {
        callAppInPlayStore(ExternalApps.MEMI_PROFILE_APP_URL);
    }

    @OnClick(R.id.link_memi_voice)
    void handleMemiVoiceBtn() {
        callAppInPlayStore(ExternalApps.MEMI_VOICE_APP_URL);
    }

    @OnClick(R.id.link_memi_draw)
    void handleMemiDrawBtn() {
        callAppInPlayStore(ExternalApps.MEMI_DRAW_APP_URL);
    }

    @OnClick(R.id.link_memi_touch)
    void handleMemiTouchBtn() {
        callAppInPlayStore(ExternalApps.MEMI_TOUCH_APP_URL);
    }

    private void callAppInPlayStore(String url) {
        // Uri.parse does not check the URL; if no app can handle it, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Callback for the upgrade button; promptDailyPremiumUpgrade supplies a lambda that opens
     * SubscriptionActivity and finishes the activity.
     */
    public interface PremiumFeaturePopupEvents {
        void upgrade();
    }
}
