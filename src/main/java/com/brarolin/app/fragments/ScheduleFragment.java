/*
 * Shows the upcoming calls from the FakeContact table in a ScheduleAdapter and handles every item
 * click through one ClickListener. A click opens the outgoing or incoming call screen with the
 * call's name, id and image. A long press cancels the alarm, deletes the row and removes the item
 * from the adapter. loadCalls refills the adapter from the database each time.
 */
package com.brarolin.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.app.R;
import com.brarolin.app.adapter.ScheduleAdapter;
import com.brarolin.app.app.App;
import com.brarolin.app.constants.IntentExtras;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.screens.CallIncomingActivity;
import com.brarolin.app.screens.CallingActivity;
import com.brarolin.app.utils.CallScheduler;

/**
 * Lists the scheduled calls still to come. A click rings the call now; a long press deletes it and
 * its alarm. The list is read again whenever the tab is shown.
 */
public class ScheduleFragment extends Fragment {

    public interface ClickListener {
        void onClick(FakeCall fakeCall);

        void onLongClick(FakeCall fakeCall);
    }

    private ScheduleAdapter adapter;

    private final ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(FakeCall fakeCall) {
            // isOutgoingCall chooses the screen; the extras carry only the name, id and image.
            Intent call = new Intent(requireContext(), fakeCall.isOutgoingCall() ? CallingActivity.class : CallIncomingActivity.class);
            call.putExtra(IntentExtras.CALL_NAME, fakeCall.getName());
            call.putExtra(IntentExtras.CALL_ID, fakeCall.getCallId());
            call.putExtra(IntentExtras.CALL_IMAGE, fakeCall.getImage());
            // The call screens then close only themselves when the call ends.
            App.fromreceive = 4;
            startActivity(call);
        }

        @Override
        public void onLongClick(FakeCall fakeCall) {
            // The alarm is cancelled before the row is deleted, and both steps use the call's id.
            CallScheduler.cancelReminder(fakeCall.getCallId(), requireContext());
            AppDatabase.getCallDatabase(requireContext()).fakeContactDao().delete(fakeCall);
            // The position is found from the item itself, and notifyItemRemoved runs only when
            // removeItem reports that it removed something.
            int position = adapter.getItemPosition(fakeCall);
            if (adapter.removeItem(position)) adapter.notifyItemRemoved(position);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        RecyclerView list = view.findViewById(R.id.scheduleList);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ScheduleAdapter(clickListener, requireContext());
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCalls();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the list is refreshed here as well.
        if (!hidden) loadCalls();
    }

    private void loadCalls() {
        // Reads on the main thread, which getCallDatabase's builder allows, and passes the current
        // time with each load.
        adapter.addList(AppDatabase.getCallDatabase(requireContext()).fakeContactDao()
                .getAllEntries(true, System.currentTimeMillis()));
    }
}
