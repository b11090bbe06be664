/*
 * Hosts three tab fragments in one container and switches between them with show and hide rather
 * than replace, so each fragment keeps its view while hidden. On a first start it adds all three
 * under fixed tags and hides all but the first; after recreation it finds them again by tag and
 * reselects the visible one. It also shows the launcher icon unless a stored flag says otherwise,
 * starts a subscription check, and prompts non-premium users. startSend and showProfileInForm give
 * other classes a way into the create tab.
 */
package com.brarolin.app.screens;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brarolin.app.Base;
import com.brarolin.app.R;
import com.brarolin.app.app.App;
import com.brarolin.app.common.TinyDB;
import com.brarolin.app.fragments.FakeCallFragment;
import com.brarolin.app.fragments.ScheduleFragment;
import com.brarolin.app.fragments.profilefragment;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.utils.CommunalSubscriptionCheckTask;
import com.brarolin.app.utils.UIUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * The launcher screen: three tabs (create call, scheduled calls, profiles) over one container, and
 * the FAB that schedules the call in the create form.
 */
public class MainActivity extends Base {

    /**
     * Index i here matches tabs[i] and tab position i, which is how fragments are found again
     * after recreation.
     */
    private static final String[] TAB_TAGS = {"create", "schedule", "profiles"};

    FloatingActionButton fabMain;
    TabLayout tabLayout;
    Toolbar toolbar;

    private final Fragment[] tabs = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            tabs[0] = new FakeCallFragment();
            tabs[1] = new ScheduleFragment();
            tabs[2] = new profilefragment();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                ft.add(R.id.mainContainer, tabs[i], TAB_TAGS[i]);
                // Only index 0, the create form, starts visible.
                if (i > 0) ft.hide(tabs[i]);
            }
            // commitNow runs the transaction at once, so the fragments are attached before the
            // rest of onCreate.
            ft.commitNow();
        } else {
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = fm.findFragmentByTag(TAB_TAGS[i]);
                // The fragment manager restores hidden states, so the one fragment left visible
                // marks the tab to select; the listener is not yet attached, so this runs no
                // transaction.
                if (!tabs[i].isHidden()) tabLayout.getTabAt(i).select();
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < tabs.length; i++) {
                    // Exactly one fragment, the one at the selected position, is shown; the other
                    // two are hidden.
                    if (i == tab.getPosition()) ft.show(tabs[i]);
                    else ft.hide(tabs[i]);
                }
                ft.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Base.showLaunchIcon records false under this key once the Launcher is enabled.
        if (!Boolean.FALSE.equals(TinyDB.getTinyDB().getAll().get("PREF_SHOW_LAUNCHER_ICON"))) {
            showLaunchIcon();
        }

        new CommunalSubscriptionCheckTask(this).execute();
        // Reads the premium state right after starting the check task, without waiting for its
        // result.
        if (!App.getInstance().isPremiumUserState()) {
            UIUtils.promptDailyPremiumUpgrade(this);
        }
    }

    public void startSend() {
        ((FakeCallFragment) tabs[0]).startSend();
    }

    /**
     * Puts a stored profile into the create-call form and shows that tab.
     */
    public void showProfileInForm(FakeCall profile) {
        ((FakeCallFragment) tabs[0]).fillFromProfile(profile);
        // Selecting tab 0 goes through the listener above, which shows the create fragment.
        tabLayout.getTabAt(0).select();
    }
}
