/*
 * Implements FakeContactDao on a RoomDatabase by binding SQL parameters by hand and mapping cursor
 * rows to FakeCall objects. Writes (insert, delete, nukeTable) run between beginTransaction and
 * endTransaction, so a statement that throws is rolled back. Reads acquire a pooled
 * RoomSQLiteQuery, bind its arguments and open a cursor through DBUtil, then close the cursor and
 * release the query in finally. The insertion, deletion and bulk-delete statements are built once
 * in the constructor and reused on every call. Both row-reading methods share one column mapping:
 * strings may be null, booleans are stored as 0/1 integers, and three fields are set after
 * construction.
 */
package com.brarolin.app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brarolin.app.model.FakeCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the database and three statement helpers that are created once; the read methods build
 * their queries fresh on each call instead.
 */
public final class FakeContactDao_Impl implements FakeContactDao {
    /**
     * Database that every statement and query runs against; it also owns the transactions opened
     * below.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the INSERT OR REPLACE statement used by insert; the column order in its SQL
     * must match the bind indices 1 to 19.
     */
    private final EntityInsertionAdapter<FakeCall> __insertionAdapterOfFakeCall;

    /**
     * Binds only the keyID of a FakeCall, so delete removes the row by key whatever the other
     * fields of the object hold.
     */
    private final EntityDeletionOrUpdateAdapter<FakeCall> __deletionAdapterOfFakeCall;

    /**
     * Shared statement for nukeTable; it must be acquired before binding and released after
     * executing so Room can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    /**
     * Creates the three write helpers up front; their SQL strings are fixed, so nothing here
     * depends on call arguments.
     */
    public FakeContactDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFakeCall = new EntityInsertionAdapter<FakeCall>(__db) {
            @Override
            public String createQuery() {
                // Nineteen columns and nineteen placeholders; each column's position is the index
                // that bind uses. For example, `time` is the ninth column and is bound with index
                // 9 from getTime.
                return "INSERT OR REPLACE INTO `FakeContact` (`keyID`,`callType`,`name`,`number`,`image`,`videoaudio`,`videotype`,`date`,`time`,`duration`,`vibrate`,`useCallLogs`,`ringtone`,`smsMsg`,`smsType`,`databaseType`,`isschedule`,`isprofile`,`packagename`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FakeCall value) {
                // Parameter indices start at 1. keyID comes first and is always bound, so a
                // replace lands on the existing row with this id when there is one.
                stmt.bindLong(1, value.getCallId());
                stmt.bindLong(2, value.getCallType());
                // Each String field is checked because bindString does not accept null; a null
                // field is stored as SQL NULL and read back as null by the cursor mapping below.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNumber());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImage());
                }
                if (value.getVideoAudio() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVideoAudio());
                }
                if (value.getVideoType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoType());
                }
                // date, time and duration are longs bound directly; time is the value the
                // scheduled queries compare against.
                stmt.bindLong(8, value.getDate());
                stmt.bindLong(9, value.getTime());
                stmt.bindLong(10, value.getDuration());
                final int _tmp;
                // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false;
                // the readers treat any non-zero value as true.
                _tmp = value.isVibrate() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                final int _tmp_1;
                _tmp_1 = value.useCallLogs() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                if (value.getRingtone() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getRingtone());
                }
                if (value.getSmsMsg() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSmsMsg());
                }
                if (value.getSmsType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSmsType());
                }
                if (value.getDatabaseType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDatabaseType());
                }
                final int _tmp_2;
                // isschedule and isprofile are the flags that the filtering queries and nukeTable
                // match on. They must be written as exactly 0 or 1 to match an argument bound the
                // same way.
                _tmp_2 = value.isSchedule() ? 1 : 0;
                stmt.bindLong(17, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isProfile() ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
                if (value.getPackageName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getPackageName());
                }
            }
        };
        // Deletion helper; handle runs this statement once for the entity passed in.
        this.__deletionAdapterOfFakeCall = new EntityDeletionOrUpdateAdapter<FakeCall>(__db) {
            @Override
            public String createQuery() {
                // Matches only on keyID, so deleting an object whose id is not in the table
                // changes nothing.
                return "DELETE FROM `FakeContact` WHERE `keyID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FakeCall value) {
                stmt.bindLong(1, value.getCallId());
            }
        };
        // The statement text is fixed and only the isprofile argument varies, so it can be
        // prepared once and rebound on each call.
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM fakecontact WHERE isprofile = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one row inside its own transaction. If binding or execution throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the write back.
     */
    @Override
    public void insert(FakeCall fakeCall) {
        // Room guard that throws if this thread is inside a suspending transaction, where a
        // blocking call like this one is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFakeCall.insert(fakeCall);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes by keyID inside a transaction; handle reports how many rows changed, but the count
     * is discarded here.
     */
    @Override
    public void delete(FakeCall fakeCall) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFakeCall.handle(fakeCall);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes every row whose isprofile flag equals the argument. For example, nukeTable(true)
     * binds 1 and leaves rows with isprofile 0 untouched.
     */
    @Override
    public void nukeTable(boolean isProfile) {
        __db.assertNotSuspendingTransaction();
        // Binding happens before the transaction begins. The statement is released in finally even
        // when execution throws, so Room gets it back for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isProfile ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfNukeTable.release(_stmt);
        }
    }

    /**
     * Returns all rows whose isschedule equals the flag and whose time is strictly greater than
     * the given value. For example, (true, 1000) keeps a row with time 1001 and drops one with
     * time 1000. Returns an empty list, not null, when nothing matches.
     */
    @Override
    public List<FakeCall> getAllEntries(boolean isSchedule, long time) {
        final String _sql = "SELECT * FROM fakecontact WHERE isschedule = ? and time > ?";
        // Pooled query object with two argument slots, one per placeholder; it must be released in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isSchedule ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        // Opens the cursor without copying it and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here instead of filling fields with the wrong data.
            final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfVideoAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "videoaudio");
            final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
            final int _cursorIndexOfUseCallLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "useCallLogs");
            final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
            final int _cursorIndexOfSmsMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "smsMsg");
            final int _cursorIndexOfSmsType = CursorUtil.getColumnIndexOrThrow(_cursor, "smsType");
            final int _cursorIndexOfDatabaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseType");
            final int _cursorIndexOfIsSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "isschedule");
            final int _cursorIndexOfIsProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "isprofile");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packagename");
            // Sized to the cursor's row count so the list does not need to grow while rows are
            // added.
            final List<FakeCall> _result = new ArrayList<FakeCall>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FakeCall _item;
                final int _tmpCallId;
                // Only the String columns are checked for NULL; id, type and the long columns are
                // read straight as primitives.
                _tmpCallId = _cursor.getInt(_cursorIndexOfCallId);
                final int _tmpCallType;
                _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
                final String _tmpName;
                // isNull is checked before getString so that an SQL NULL becomes a Java null
                // explicitly.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final boolean _tmpVibrate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
                // Any non-zero integer reads as true, matching the 1/0 encoding used when
                // inserting.
                _tmpVibrate = _tmp_1 != 0;
                final boolean _tmpUseCallLogs;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseCallLogs);
                _tmpUseCallLogs = _tmp_2 != 0;
                final String _tmpRingtone;
                if (_cursor.isNull(_cursorIndexOfRingtone)) {
                    _tmpRingtone = null;
                } else {
                    _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                }
                final String _tmpSmsMsg;
                if (_cursor.isNull(_cursorIndexOfSmsMsg)) {
                    _tmpSmsMsg = null;
                } else {
                    _tmpSmsMsg = _cursor.getString(_cursorIndexOfSmsMsg);
                }
                final String _tmpSmsType;
                if (_cursor.isNull(_cursorIndexOfSmsType)) {
                    _tmpSmsType = null;
                } else {
                    _tmpSmsType = _cursor.getString(_cursorIndexOfSmsType);
                }
                final String _tmpDatabaseType;
                if (_cursor.isNull(_cursorIndexOfDatabaseType)) {
                    _tmpDatabaseType = null;
                } else {
                    _tmpDatabaseType = _cursor.getString(_cursorIndexOfDatabaseType);
                }
                final boolean _tmpIsSchedule;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSchedule);
                _tmpIsSchedule = _tmp_3 != 0;
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                // The constructor takes sixteen values in its own order, with packageName sixth,
                // right after image, unlike the table's column order. videoAudio, videoType and
                // isProfile are not constructor parameters and are set afterwards.
                _item = new FakeCall(_tmpCallId,_tmpCallType,_tmpName,_tmpNumber,_tmpImage,_tmpPackageName,_tmpDate,_tmpTime,_tmpDuration,_tmpVibrate,_tmpUseCallLogs,_tmpRingtone,_tmpSmsMsg,_tmpSmsType,_tmpDatabaseType,_tmpIsSchedule);
                final String _tmpVideoAudio;
                if (_cursor.isNull(_cursorIndexOfVideoAudio)) {
                    _tmpVideoAudio = null;
                } else {
                    _tmpVideoAudio = _cursor.getString(_cursorIndexOfVideoAudio);
                }
                // Set after construction, so the object is complete only once all three setters
                // below have run.
                _item.setVideoAudio(_tmpVideoAudio);
                final String _tmpVideoType;
                if (_cursor.isNull(_cursorIndexOfVideoType)) {
                    _tmpVideoType = null;
                } else {
                    _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
                }
                _item.setVideoType(_tmpVideoType);
                final boolean _tmpIsProfile;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsProfile);
                _tmpIsProfile = _tmp_4 != 0;
                _item.setIsProfile(_tmpIsProfile);
                _result.add(_item);
            }
            // The cursor is closed and the pooled query released in finally, whether the loop
            // finishes or throws.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows matching the same filter as getAllEntries. For example, (false, 500) counts rows
     * with isschedule 0 and time above 500.
     */
    @Override
    public int getScheduledCount(boolean isSchedule, long time) {
        final String _sql = "SELECT COUNT(keyID) FROM fakecontact WHERE isschedule = ? and time > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isSchedule ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT yields one row even when nothing matches, so the first column holds the total;
            // the 0 fallback covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row by keyID; IN with a single bound value acts as equality. Returns null when
     * no row has that id.
     */
    @Override
    public FakeCall findCallById(int id) {
        final String _sql = "SELECT * FROM fakecontact WHERE keyID IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfVideoAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "videoaudio");
            final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
            final int _cursorIndexOfUseCallLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "useCallLogs");
            final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
            final int _cursorIndexOfSmsMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "smsMsg");
            final int _cursorIndexOfSmsType = CursorUtil.getColumnIndexOrThrow(_cursor, "smsType");
            final int _cursorIndexOfDatabaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseType");
            final int _cursorIndexOfIsSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "isschedule");
            final int _cursorIndexOfIsProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "isprofile");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packagename");
            final FakeCall _result;
            // Only the first row is read; since delete treats keyID as the row key, at most one
            // row can match.
            if (_cursor.moveToFirst()) {
                final int _tmpCallId;
                _tmpCallId = _cursor.getInt(_cursorIndexOfCallId);
                final int _tmpCallType;
                _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                }
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final boolean _tmpVibrate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVibrate);
                _tmpVibrate = _tmp != 0;
                final boolean _tmpUseCallLogs;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUseCallLogs);
                _tmpUseCallLogs = _tmp_1 != 0;
                final String _tmpRingtone;
                if (_cursor.isNull(_cursorIndexOfRingtone)) {
                    _tmpRingtone = null;
                } else {
                    _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
                }
                final String _tmpSmsMsg;
                if (_cursor.isNull(_cursorIndexOfSmsMsg)) {
                    _tmpSmsMsg = null;
                } else {
                    _tmpSmsMsg = _cursor.getString(_cursorIndexOfSmsMsg);
                }
                final String _tmpSmsType;
                if (_cursor.isNull(_cursorIndexOfSmsType)) {
                    _tmpSmsType = null;
                } else {
                    _tmpSmsType = _cursor.getString(_cursorIndexOfSmsType);
                }
                final String _tmpDatabaseType;
                if (_cursor.isNull(_cursorIndexOfDatabaseType)) {
                    _tmpDatabaseType = null;
                } else {
                    _tmpDatabaseType = _cursor.getString(_cursorIndexOfDatabaseType);
                }
                final boolean _tmpIsSchedule;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSchedule);
                _tmpIsSchedule = _tmp_2 != 0;
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result = new FakeCall(_tmpCallId,_tmpCallType,_tmpName,_tmpNumber,_tmpImage,_tmpPackageName,_tmpDate,_tmpTime,_tmpDuration,_tmpVibrate,_tmpUseCallLogs,_tmpRingtone,_tmpSmsMsg,_tmpSmsType,_tmpDatabaseType,_tmpIsSchedule);
                final String _tmpVideoAudio;
                if (_cursor.isNull(_cursorIndexOfVideoAudio)) {
                    _tmpVideoAudio = null;
                } else {
                    _tmpVideoAudio = _cursor.getString(_cursorIndexOfVideoAudio);
                }
                _result.setVideoAudio(_tmpVideoAudio);
                final String _tmpVideoType;
                if (_cursor.isNull(_cursorIndexOfVideoType)) {
                    _tmpVideoType = null;
                } else {
                    _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
                }
                _result.setVideoType(_tmpVideoType);
                final boolean _tmpIsProfile;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsProfile);
                _tmpIsProfile = _tmp_3 != 0;
                _result.setIsProfile(_tmpIsProfile);
            } else {
                // An id with no matching row yields null, so callers must check the result before
                // using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every FakeCall field maps to a SQLite integer or text column without a type
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
