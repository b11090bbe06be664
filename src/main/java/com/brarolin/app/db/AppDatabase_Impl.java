/*
 * Gives Room the open helper, the schema check and the DAO instances behind AppDatabase.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates the
 * FakeContact table and stores the identity hash. Room calls that delegate when the file is
 * opened, and onOpen then passes the live database to the invalidation tracker. The two DAO
 * getters each build their DAO once under double-checked locking and give it this database.
 * clearAllTables empties the table and then compacts the file.
 */
package com.brarolin.app.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, in the form its annotation processor generates (written
 * by hand: no processor runs in this build). Room.databaseBuilder finds it by the name
 * AppDatabase_Impl. Version 1 holds the one table FakeContact, mapped from FakeCall.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that the unlocked first check in fakeContactDao sees a DAO fully built by another
  // thread.
  private volatile FakeContactDao _fakeContactDao;

  // volatile for the same reason, serving the unlocked check in profileDao.
  private volatile profiles _profiles;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 must match the @Database version. Because AppDatabase's builder uses
    // fallbackToDestructiveMigration and has no migrations, a file at another version is handled
    // by dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column list, types and NOT NULL flags must stay in step with onValidateSchema below,
        // which checks the table on disk against the same definition.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FakeContact` (`keyID` INTEGER NOT NULL, `callType` INTEGER NOT NULL, `name` TEXT, `number` TEXT, `image` TEXT, `videoaudio` TEXT, `videotype` TEXT, `date` INTEGER NOT NULL, `time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `useCallLogs` INTEGER NOT NULL, `ringtone` TEXT, `smsMsg` TEXT, `smsType` TEXT, `databaseType` TEXT, `isschedule` INTEGER NOT NULL, `isprofile` INTEGER NOT NULL, `packagename` TEXT, PRIMARY KEY(`keyID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the identity hash given to RoomOpenHelper at the end of
        // the delegate; on open, RoomOpenHelper compares the stored value and rejects a file where
        // it differs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c44d63a915a56f5f672fc4a90d0dc048')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only FakeContact is dropped; room_master_table remains, and the INSERT OR REPLACE in
        // createAllTables rewrites its row.
        db.execSQL("DROP TABLE IF EXISTS `FakeContact`");
        // The callback list is read into a local once, and each callback is then told about the
        // destructive migration.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database is stored and invalidation tracking starts before user callbacks run,
        // so those callbacks already see a tracked, usable database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears FTS sync triggers before migrating; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The table found on disk must match the FakeCall mapping column for column.
        final HashMap<String, TableInfo.Column> _columnsFakeContact = new HashMap<String, TableInfo.Column>(19);
        // keyID is the only column with primary-key position 1, and every other column has 0,
        // which matches PRIMARY KEY(`keyID`) in the CREATE statement.
        _columnsFakeContact.put("keyID", new TableInfo.Column("keyID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("callType", new TableInfo.Column("callType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("videoaudio", new TableInfo.Column("videoaudio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("videotype", new TableInfo.Column("videotype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("vibrate", new TableInfo.Column("vibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("useCallLogs", new TableInfo.Column("useCallLogs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("ringtone", new TableInfo.Column("ringtone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("smsMsg", new TableInfo.Column("smsMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("smsType", new TableInfo.Column("smsType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("databaseType", new TableInfo.Column("databaseType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("isschedule", new TableInfo.Column("isschedule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("isprofile", new TableInfo.Column("isprofile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFakeContact.put("packagename", new TableInfo.Column("packagename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFakeContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFakeContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFakeContact = new TableInfo("FakeContact", _columnsFakeContact, _foreignKeysFakeContact, _indicesFakeContact);
        final TableInfo _existingFakeContact = TableInfo.read(db, "FakeContact");
        // A mismatch returns false with both table descriptions, and RoomOpenHelper then refuses
        // to open the database.
        if (!_infoFakeContact.equals(_existingFakeContact)) {
          return new RoomOpenHelper.ValidationResult(false, "FakeContact(com.brarolin.app.model.FakeCall).\n"
                  + " Expected:\n" + _infoFakeContact + "\n"
                  + " Found:\n" + _existingFakeContact);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c44d63a915a56f5f672fc4a90d0dc048", "c44d63a915a56f5f672fc4a90d0dc048");
    // The file name comes from the builder's configuration, DATABASE_NAME in AppDatabase, and the
    // helper is made by the configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so FakeContact is the only table watched for
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FakeContact");
  }

  @Override
  public void clearAllTables() {
    // This returns without checking when the builder allows main-thread queries, as
    // getCallDatabase's builder does; otherwise a call on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction; the table itself stays.
      _db.execSQL("DELETE FROM `FakeContact`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the checkpoint moves WAL pages into the main file and VACUUM
      // shrinks it. VACUUM cannot run inside a transaction, hence the check for an outer
      // transaction still being open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO is mapped to the converters it declares, so Room can check them against those given
    // to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FakeContactDao.class, FakeContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(profiles.class, profiles_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Version 1 has no auto-migrations, so both this set and the list below are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public FakeContactDao fakeContactDao() {
    // Double-checked locking: a fast unlocked read first, then a recheck under the lock, so two
    // racing threads still create only one DAO.
    if (_fakeContactDao != null) {
      return _fakeContactDao;
    } else {
      synchronized(this) {
        if(_fakeContactDao == null) {
          _fakeContactDao = new FakeContactDao_Impl(this);
        }
        return _fakeContactDao;
      }
    }
  }

  @Override
  public profiles profileDao() {
    if (_profiles != null) {
      return _profiles;
    } else {
      synchronized(this) {
        if(_profiles == null) {
          // Locks on this database, the same monitor that fakeContactDao uses.
          _profiles = new profiles_Impl(this);
        }
        return _profiles;
      }
    }
  }
}
