/*
 * Exercises the call and profile DAOs of the app database through the shared instance that
 * getCallDatabase returns. The row helper inserts calls, and each test checks which of them the
 * scheduled-entry query, the scheduled count, the profile reads and the named profile delete
 * return or remove.
 */
package com.brarolin.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import com.brarolin.app.model.FakeCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The table rules that scheduling, boot and profiles rest on, through the app's database. */
@RunWith(RobolectricTestRunner.class)
public class FakeContactDaoTest {
    private final AppDatabase db = AppDatabase.getCallDatabase(RuntimeEnvironment.getApplication());

    /**
     * Inserts a call with type 1, number 555 and duration 60 under the given id, and marks it as a
     * profile both by passing "Profile" instead of "CALL" to the constructor and through
     * setIsProfile.
     */
    private FakeCall row(int id, String name, long time, boolean scheduled, boolean profile) {
        FakeCall call = new FakeCall(id, 1, name, "555", null, null, 0, time, 60, false, false, null, null, null,
                profile ? "Profile" : "CALL", scheduled);
        call.setIsProfile(profile);
        db.fakeContactDao().insert(call);
        return call;
    }

    @Test
    public void scheduledEntriesAreThoseStrictlyAfterNow() {
        // Rows at now - 1, now and now + 1 pin the boundary: only the scheduled row strictly after
        // now (id 3) may be returned, and the unscheduled row at the same time must not.
        long now = 1_000_000;
        row(1, "past", now - 1, true, false);
        row(2, "at", now, true, false);
        row(3, "next", now + 1, true, false);
        row(4, "unscheduled", now + 1, false, false);

        List<FakeCall> entries = db.fakeContactDao().getAllEntries(true, now);
        assertEquals(1, entries.size());
        assertEquals(3, entries.get(0).getCallId());
        assertEquals(1, db.fakeContactDao().getScheduledCount(true, now));
    }

    @Test
    public void profileQueriesSeeOnlyProfilesAndDeleteOnlyTheNamedOne() {
        // Id 1 shares its name with the profile of id 2 but is not a profile, so the profile
        // queries must skip it and the named delete must leave it in the call table.
        row(1, "Alice", 5, true, false);
        row(2, "Alice", 5, false, true);
        row(3, "Bob", 5, false, true);

        assertEquals(2, db.profileDao().getAllEntries(true).size());
        FakeCall alice = db.profileDao().getprofile(true, "Alice");
        assertEquals(2, alice.getCallId());
        assertTrue(alice.isProfile());

        db.profileDao().deleteselected("Alice", true);

        assertNull(db.profileDao().getprofile(true, "Alice"));
        assertEquals("Bob", db.profileDao().getAllEntries(true).get(0).getName());
        assertEquals(1, db.profileDao().getAllEntries(true).size());
        assertEquals("Alice", db.fakeContactDao().findCallById(1).getName());
    }
}
