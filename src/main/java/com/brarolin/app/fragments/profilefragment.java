/*
 * Shows saved profiles in a RecyclerView driven by profileadapter and keeps that list in step with
 * profileDao. onCreateView builds the adapter and hands it clickListener, whose callbacks either
 * pass the profile to MainActivity or delete it from the database and then from the adapter.
 * loadProfiles runs from onResume and onHiddenChanged, and both need the adapter that onCreateView
 * creates first.
 */
package com.brarolin.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.app.R;
import com.brarolin.app.adapter.profileadapter;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.screens.MainActivity;

/**
 * Lists the stored profiles. A click puts the profile into the create-call form; a long press
 * deletes it. The list is read again whenever the tab is shown.
 */
public class profilefragment extends Fragment {

    /**
     * Callbacks that profileadapter fires for a row tap or long press, each passing that row's
     * FakeCall.
     */
    public interface ClickListener {
        void onClick(FakeCall fakeCall);

        void onLongClick(FakeCall fakeCall);
    }

    private profileadapter adapter;

    private final ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(FakeCall fakeCall) {
            ((MainActivity) requireActivity()).showProfileInForm(fakeCall);
        }

        @Override
        public void onLongClick(FakeCall fakeCall) {
            // The row leaves the database before the adapter does, and notifyItemRemoved runs only
            // when removeItem returns true for the position it looked up.
            AppDatabase.getCallDatabase(requireContext()).profileDao().delete(fakeCall);
            int position = adapter.getItemPosition(fakeCall);
            if (adapter.removeItem(position)) adapter.notifyItemRemoved(position);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        RecyclerView list = view.findViewById(R.id.profileList);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter receives clickListener here, so every row callback goes through the two
        // methods above.
        adapter = new profileadapter(clickListener, requireContext());
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProfiles();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs with hide and show, which never calls onResume, so this is
        // the reload when the tab comes back into view.
        if (!hidden) loadProfiles();
    }

    private void loadProfiles() {
        adapter.addList(AppDatabase.getCallDatabase(requireContext()).profileDao().getAllEntries(true));
    }
}
