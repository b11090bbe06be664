/*
 * Stores and reads FakeCall records in the FakeContact table through a Room database, splitting
 * rows by the isprofile flag. Writes go through an insert-or-replace adapter keyed by keyID, a
 * delete-by-key adapter and two shared prepared DELETE statements, each run inside a transaction
 * that is begun and then ended in a finally block. Reads bind the flag (and a name for the
 * single-row lookup) into a pooled query, resolve column positions by name, and map each row into
 * a FakeCall. Booleans are stored as 1/0 integers and null strings as SQL NULL, and both
 * directions follow that mapping.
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
 * Implements the profiles interface; every method runs synchronously on the calling thread against
 * the single database passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class profiles_Impl implements profiles {
  // Shared by every adapter and statement below, and the object on which each write method begins
  // and ends its transaction.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by insert.
  private final EntityInsertionAdapter<FakeCall> __insertionAdapterOfFakeCall;

  // Deletes by primary key only, so a FakeCall needs just a correct callId to be removed.
  private final EntityDeletionOrUpdateAdapter<FakeCall> __deletionAdapterOfFakeCall;

  // Reusable DELETE that matches both name and the isprofile flag; acquired and released around
  // each deleteselected call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteselected;

  // Reusable DELETE that matches the isprofile flag alone; acquired and released around each
  // nukeTable call.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // Each adapter and statement receives the same database so they all compile and run on it.
  public profiles_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFakeCall = new EntityInsertionAdapter<FakeCall>(__db) {
      @Override
      public String createQuery() {
        // Nineteen placeholders line up one-to-one with the bind indices below, so adding a column
        // means changing both the column list and the bind order. OR REPLACE makes an insert with
        // an existing keyID overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `FakeContact` (`keyID`,`callType`,`name`,`number`,`image`,`videoaudio`,`videotype`,`date`,`time`,`duration`,`vibrate`,`useCallLogs`,`ringtone`,`smsMsg`,`smsType`,`databaseType`,`isschedule`,`isprofile`,`packagename`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FakeCall value) {
        // keyID is bound as a long from getCallId, while the readers below read it back with
        // getInt.
        stmt.bindLong(1, value.getCallId());
        stmt.bindLong(2, value.getCallType());
        // Each nullable string binds SQL NULL instead of passing null to bindString.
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
        stmt.bindLong(8, value.getDate());
        stmt.bindLong(9, value.getTime());
        stmt.bindLong(10, value.getDuration());
        final int _tmp;
        // Booleans become integers, for example vibrate true is stored as 1 and false as 0; the
        // readers turn any nonzero value back into true.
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
        // isschedule and isprofile take slots 17 and 18; isprofile is the column every query and
        // bulk delete in this class filters on.
        _tmp_2 = value.isSchedule() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isProfile() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        // packagename is bound last, at slot 19, matching its position in the column list.
        if (value.getPackageName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPackageName());
        }
      }
    };
    this.__deletionAdapterOfFakeCall = new EntityDeletionOrUpdateAdapter<FakeCall>(__db) {
      @Override
      public String createQuery() {
        // Only keyID is used, so the other fields of the passed FakeCall have no effect on which
        // row is removed.
        return "DELETE FROM `FakeContact` WHERE `keyID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FakeCall value) {
        stmt.bindLong(1, value.getCallId());
      }
    };
    this.__preparedStmtOfDeleteselected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // fakecontact names the same table as FakeContact because SQLite table names are
        // case-insensitive.
        final String _query = "DELETE FROM fakecontact WHERE name = ? and isprofile = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fakecontact WHERE isprofile = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FakeCall call) {
    // Refuses to run from inside a suspending transaction before opening a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the bound INSERT OR REPLACE; if it throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the insert back.
      __insertionAdapterOfFakeCall.insert(call);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FakeCall call) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose keyID equals call.getCallId(); if no row matches, nothing changes
      // and no error is raised.
      __deletionAdapterOfFakeCall.handle(call);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteselected(final String name, final boolean checkActivated) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteselected.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and since name = NULL is never true in SQL, no row is deleted in
    // that case.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    final int _tmp = checkActivated ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Arguments are bound before the transaction opens; release comes after endTransaction in
    // finally so the shared statement is returned even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteselected.release(_stmt);
    }
  }

  @Override
  public void nukeTable(final boolean checkActivated) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    int _argIndex = 1;
    final int _tmp = checkActivated ? 1 : 0;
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

  @Override
  public List<FakeCall> getAllEntries(final boolean checkActivated) {
    // Ascending order by name; in SQLite NULL names sort before any text, so rows without a name
    // come first.
    final String _sql = "SELECT * FROM fakecontact WHERE isprofile = ? ORDER BY name ASC ";
    // Takes a pooled query with room for one argument; it is returned to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = checkActivated ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor without copying it, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws
      // here before any row is read.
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
      // Sized from the cursor's row count so the list need not grow while rows are added.
      final List<FakeCall> _result = new ArrayList<FakeCall>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FakeCall _item;
        final int _tmpCallId;
        // keyID is read as an int to match the FakeCall constructor.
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
        // Any nonzero stored value becomes true, for example 1 gives true and 0 gives false.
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
        // The constructor takes packageName sixth, before date, unlike the column order, and has
        // no parameters for videoaudio, videotype or isprofile, which are set through setters
        // right after.
        _item = new FakeCall(_tmpCallId,_tmpCallType,_tmpName,_tmpNumber,_tmpImage,_tmpPackageName,_tmpDate,_tmpTime,_tmpDuration,_tmpVibrate,_tmpUseCallLogs,_tmpRingtone,_tmpSmsMsg,_tmpSmsType,_tmpDatabaseType,_tmpIsSchedule);
        final String _tmpVideoAudio;
        if (_cursor.isNull(_cursorIndexOfVideoAudio)) {
          _tmpVideoAudio = null;
        } else {
          _tmpVideoAudio = _cursor.getString(_cursorIndexOfVideoAudio);
        }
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
        // Every row here already has isprofile equal to checkActivated because of the WHERE
        // clause, so this setter just copies that value.
        _item.setIsProfile(_tmpIsProfile);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FakeCall getprofile(final boolean checkActivated, final String name) {
    // There is no ORDER BY or LIMIT, so if several rows share the name only the first one the
    // cursor yields is returned and the rest are ignored.
    final String _sql = "SELECT * FROM fakecontact WHERE isprofile = ? and name = ? ";
    // Pooled query with two argument slots, the flag first and the name second, matching the
    // placeholder order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = checkActivated ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null name binds NULL, which no row can equal, so the method then returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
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
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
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
        // Same column-to-constructor mapping as getAllEntries, including the out-of-order
        // packageName and the three setters that follow.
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
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsProfile);
        _tmpIsProfile = _tmp_4 != 0;
        _result.setIsProfile(_tmpIsProfile);
      } else {
        // No matching row yields null, so callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an int, long, boolean or String,
  // so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
