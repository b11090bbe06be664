/*
 * Dialog that lets the user pick an audio or a video file from the media store, or cancel. The
 * pick is launched through the caller's ActivityResultLauncher, so the chosen file goes to the
 * caller's registered callback and not to this dialog. The constructor shows the dialog at once.
 */
package com.brarolin.app.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarolin.app.R;

public class CallMediaTypeSelection extends Dialog {

    /**
     * Raw type; it must accept an Intent as input, since both pick handlers launch a chooser
     * Intent with it.
     */
    private ActivityResultLauncher resultLauncher;

    public CallMediaTypeSelection(@NonNull Context context, ActivityResultLauncher resultLauncher) {
        super(context);

        View view = getLayoutInflater().inflate(R.layout.dialog_call_media_type_selection, null, false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(view);

        this.resultLauncher = resultLauncher;
        // Must follow setContentView, because binding looks up the click targets in the window's
        // view tree and would not find them earlier.
        ButterKnife.bind(this);
        show();
    }

    @OnClick(R.id.dialog_call_media_type_audio)
    public void onAudio() {
        // Let the user pick an audio file from the media store
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // The launcher belongs to the caller, so dismissing the dialog right after the launch does
        // not lose the result.
        resultLauncher.launch(Intent.createChooser(intent, "Select file"));
        dismiss();
    }

    @OnClick(R.id.dialog_call_media_type_video)
    public void onVideo() {
        // Let the user pick a video file from the media store
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        resultLauncher.launch(Intent.createChooser(intent, "Select file"));
        // Same steps as onAudio, but the media store query lists video files.
        dismiss();
    }

    @OnClick(R.id.dialog_call_media_type_cancel)
    public void onCancel() {
        // Closes the dialog without launching anything, so the caller's callback never runs.
        dismiss();
    }
}
