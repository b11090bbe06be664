/*
 * Declares the Room data access for FakeCall rows in the fakecontact table. Inserts replace any
 * conflicting row, and deletes go by entity or by the isprofile flag. Lookups go by keyID. Rows
 * can be listed or counted when their isschedule flag matches and their time is strictly after a
 * given instant.
 */
package com.brarolin.app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.brarolin.app.model.FakeCall;

import java.util.List;

@Dao
public interface FakeContactDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FakeCall call);

    @Delete
    void delete(FakeCall call);

    @Query("SELECT * FROM fakecontact WHERE keyID IN (:id)")
    FakeCall findCallById(int id);

    @Query("SELECT * FROM fakecontact WHERE isschedule = :isSchedule and time > :presentTime")
    List<FakeCall> getAllEntries(boolean isSchedule, long presentTime);

    @Query("SELECT COUNT(keyID) FROM fakecontact WHERE isschedule = :isSchedule and time > :presentTime")
    int getScheduledCount(boolean isSchedule, long presentTime);

    @Query("DELETE FROM fakecontact WHERE isprofile = :isProfile")
    void nukeTable(boolean isProfile);
}
