/*
 * Declares a second Room data access over the same FakeContact table, for rows flagged isprofile
 * and identified by packagename. It lists them newest time first and fetches one by flag and
 * packagename. It also inserts with replace and deletes by entity, by packagename, or by flag.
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
public interface profiles {

    @Delete
    void delete(FakeCall call);

    @Query("DELETE FROM fakecontact WHERE packagename IN (:ids) and isprofile = :isProfile")
    void deleteselected(String ids, boolean isProfile);

    @Query("SELECT * FROM FakeContact WHERE isprofile = :profile ORDER BY time DESC")
    List<FakeCall> getAllEntries(boolean profile);

    @Query("SELECT * FROM FakeContact WHERE isprofile = :profile and packagename = :name")
    FakeCall getprofile(boolean profile, String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FakeCall call);

    @Query("DELETE FROM fakecontact WHERE isprofile = :isProfile")
    void nukeTable(boolean isProfile);
}
