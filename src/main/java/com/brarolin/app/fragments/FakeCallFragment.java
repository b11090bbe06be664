/*
 * Gathers a fake call's caller, time, type, media and options, then stores it in the FakeContact
 * table and sets its alarm. The three result launchers write the picked name and number, the
 * ringtone URI and a copied media file into fields that startSend reads later. The date and time
 * pickers edit callTime in place, and the buttons are redrawn after each change. fillFromProfile
 * overwrites the same fields from a saved profile. onCreateView sets a listener only on the media
 * button.
 */
package com.brarolin.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarolin.app.R;
import com.brarolin.app.common.TinyDB;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.utils.CalendarHelper;
import com.brarolin.app.utils.CallScheduler;
import com.brarolin.app.utils.Notifier;
import com.brarolin.app.utils.U;
import com.brarolin.app.views.CallMediaTypeSelection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * The create-call form. MainActivity's FAB calls startSend, which stores and schedules the call.
 */
public class FakeCallFragment extends Fragment {

    private Unbinder unbinder;
    private EditText callerName;
    private EditText callerNumber;
    private Button dateBtn;
    private Button timeBtn;
    private CheckBox vibrateCheck;
    private CheckBox callLogCheck;

    /**
     * Starts at the fragment's creation time. The date picker changes only the day, so seconds and
     * milliseconds stay as they were at creation until a time is picked.
     */
    private final Calendar callTime = Calendar.getInstance();
    /**
     * 1 means incoming and 2 outgoing, set by the two call-type methods; incoming is the default.
     */
    private int callType = 1;
    private String image;
    private String ringtone;
    private String videoAudio;
    private String videoType;

    /**
     * Registered in field initializers, so registration happens before the fragment is created, as
     * the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> contactLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onContactPicked);
    private final ActivityResultLauncher<Intent> ringtoneLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onRingtonePicked);
    private final ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onMediaPicked);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fake_call, container, false);
        // The ButterKnife binding is kept for unbind in onDestroyView; the views themselves are
        // looked up directly below.
        unbinder = ButterKnife.bind(this, view);
        callerName = view.findViewById(R.id.callerName);
        callerNumber = view.findViewById(R.id.callerNumber);
        dateBtn = view.findViewById(R.id.dateBtn);
        timeBtn = view.findViewById(R.id.timeBtn);
        vibrateCheck = view.findViewById(R.id.vibrateCheck);
        callLogCheck = view.findViewById(R.id.callLogCheck);
        // The media choice goes through mediaLauncher, whose result is handled by onMediaPicked.
        view.findViewById(R.id.mediaBtn).setOnClickListener(v -> new CallMediaTypeSelection(requireContext(), mediaLauncher));
        // Fills the date and time buttons with the initial callTime before the view is shown.
        showCallTime();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onContactSelectButton() {
        // Picks from phone-number rows, so the returned URI points to a row that holds both a
        // display name and a number.
        contactLauncher.launch(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
    }

    public void onRingtoneButton() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        ringtoneLauncher.launch(intent);
    }

    public void selectDate() {
        new CalendarHelper(requireContext()).datePicker((view, year, month, day) -> {
            // Sets only year, month and day; the hour and minute already chosen are kept.
            callTime.set(year, month, day);
            showCallTime();
        });
    }

    public void selectTime() {
        new CalendarHelper(requireContext()).timePicker((view, hour, minute) -> {
            callTime.set(Calendar.HOUR_OF_DAY, hour);
            callTime.set(Calendar.MINUTE, minute);
            // Seconds and milliseconds are zeroed, so picking 14:30 gives exactly 14:30:00.000.
            callTime.set(Calendar.SECOND, 0);
            callTime.set(Calendar.MILLISECOND, 0);
            showCallTime();
        });
    }

    public void onSetCallTypeIncoming() {
        callType = 1;
    }

    public void onSetCallTypeOutgoing() {
        callType = 2;
    }

    private void showCallTime() {
        // Uses the device's locale and its 12- or 24-hour setting.
        dateBtn.setText(DateFormat.getMediumDateFormat(requireContext()).format(callTime.getTime()));
        timeBtn.setText(DateFormat.getTimeFormat(requireContext()).format(callTime.getTime()));
    }

    private void onContactPicked(ActivityResult result) {
        // A cancelled or empty pick leaves the form unchanged.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor c = requireContext().getContentResolver().query(result.getData().getData(), columns, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                // Indexes 0 and 1 follow the projection order: name, then number.
                callerName.setText(c.getString(0));
                callerNumber.setText(c.getString(1));
            }
        }
    }

    private void onRingtonePicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        Uri uri = result.getData().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        // Choosing silent in the picker returns no URI, which is stored as null.
        ringtone = uri == null ? null : uri.toString();
    }

    /**
     * Copies the picked audio or video into app storage: the call screens play it as a file path.
     */
    private void onMediaPicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) return;
        Uri uri = result.getData().getData();
        String type = requireContext().getContentResolver().getType(uri);
        // Any MIME type that does not start with video, including an unknown null type, is treated
        // as audio.
        String kind = type != null && type.startsWith("video") ? "video" : "audio";
        File dir = new File(requireContext().getFilesDir(), "callmedia");
        dir.mkdirs();
        // The millisecond suffix gives each copy its own name, such as audio_<millis>, so earlier
        // copies are not overwritten.
        File file = new File(dir, kind + "_" + System.currentTimeMillis());
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        } catch (IOException e) {
            // The partial copy is deleted, and the previous videoAudio and videoType stay in
            // place.
            file.delete();
            Notifier.showMessage("Could not read the chosen file", false, requireActivity());
            return;
        }
        // The fields change only after a complete copy, so the form never points at a half-written
        // file.
        videoAudio = file.getAbsolutePath();
        videoType = kind;
    }

    /**
     * Puts a stored profile's caller, image, media and ringtone into the form.
     */
    public void fillFromProfile(FakeCall profile) {
        // Only the caller and media fields are replaced; time, call type and both checkboxes keep
        // the form's current values.
        callerName.setText(profile.getName());
        callerNumber.setText(profile.getNumber());
        image = profile.getImage();
        videoAudio = profile.getVideoAudio();
        videoType = profile.getVideoType();
        ringtone = profile.getRingtone();
    }

    public void startSend() {
        String name = callerName.getText().toString().trim();
        String number = callerNumber.getText().toString().trim();
        // A name or a number alone is enough; only both empty is rejected.
        if (name.isEmpty() && number.isEmpty()) {
            Notifier.showMessage("Enter a caller name or number", false, requireActivity());
            return;
        }
        long time = callTime.getTimeInMillis();
        if (!CallScheduler.isValidScheduleTime(time)) {
            Notifier.showMessage("Choose a time in the future", false, requireActivity());
            return;
        }
        // The duration is stored as a string; an empty value falls back to 60.
        String callDuration = TinyDB.getTinyDB().getString("PREF_MAX_CALL_DURATION", String.valueOf(60));
        int duration = !TextUtils.isEmpty(callDuration) ? Integer.valueOf(callDuration) : 60;
        // The same millisecond time is passed as both date and time, and U.currentTimeInteger
        // receives it for the first argument.
        FakeCall call = new FakeCall(U.currentTimeInteger(time), callType, name, number, image, null, time, time,
                duration, vibrateCheck.isChecked(), callLogCheck.isChecked(), ringtone, null, null, "CALL", true);
        // The media path and kind are set on the call apart from the constructor.
        call.setVideoAudio(videoAudio);
        call.setVideoType(videoType);
        // The insert runs on the calling thread, which getCallDatabase's builder permits, and
        // happens before the alarm is scheduled.
        AppDatabase.getCallDatabase(requireContext()).fakeContactDao().insert(call);
        CallScheduler.scheduleCall(call, requireContext());
        Notifier.showMessage("Call scheduled", true, requireActivity());
    }
}
