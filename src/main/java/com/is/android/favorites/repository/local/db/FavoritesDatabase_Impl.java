/*
 * The concrete FavoritesDatabase that Room uses. It creates and validates the SQLite schema of
 * three tables, places, lines and schedules, each keyed by a TEXT favoriteId and each holding a
 * localId, a label, an order and a text data column. createOpenHelper wires a RoomOpenHelper
 * delegate that builds the tables, checks their shape against the expected columns and reports
 * destructive migrations to registered callbacks. The invalidation tracker watches the same three
 * tables so DAO LiveData refreshes after writes, and each DAO accessor lazily builds one shared
 * instance.
 */
package com.is.android.favorites.repository.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.is.android.favorites.repository.local.db.dao.FavoriteLineDao;
import com.is.android.favorites.repository.local.db.dao.FavoriteLineDao_Impl;
import com.is.android.favorites.repository.local.db.dao.FavoritePlaceDao;
import com.is.android.favorites.repository.local.db.dao.FavoritePlaceDao_Impl;
import com.is.android.favorites.repository.local.db.dao.FavoriteScheduleDao;
import com.is.android.favorites.repository.local.db.dao.FavoriteScheduleDao_Impl;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritesDatabase_Impl extends FavoritesDatabase {
  // Volatile, so the unlocked null check in the accessor sees an instance that another thread has
  // finished building.
  private volatile FavoriteLineDao _favoriteLineDao;

  private volatile FavoritePlaceDao _favoritePlaceDao;

  private volatile FavoriteScheduleDao _favoriteScheduleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 7 is the schema version, which RoomOpenHelper compares with the file on
    // disk to decide whether to create, migrate or accept it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only places carries type, picto and canBeDeleted, and canBeDeleted defaults to 1 in SQL,
        // so a row inserted without it gets 1; `order` is backquoted because ORDER is an SQL
        // keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `places` (`type` TEXT, `picto` TEXT, `canBeDeleted` INTEGER NOT NULL DEFAULT 1, `favoriteId` TEXT NOT NULL, `localId` TEXT NOT NULL, `label` TEXT, `order` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`favoriteId`))");
        // favoriteId is the only key, so each id appears once, and the DAO's REPLACE inserts
        // overwrite the row for an existing id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lines` (`favoriteId` TEXT NOT NULL, `localId` TEXT NOT NULL, `label` TEXT, `order` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`favoriteId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedules` (`favoriteType` TEXT, `favoriteId` TEXT NOT NULL, `localId` TEXT NOT NULL, `label` TEXT, `order` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`favoriteId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash, the same string passed to RoomOpenHelper below, so a change to
        // these CREATE statements means updating both together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc0b35d132bee1aec6ab6074f62a31be')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping these three tables discards every stored favorite.
        _db.execSQL("DROP TABLE IF EXISTS `places`");
        _db.execSQL("DROP TABLE IF EXISTS `lines`");
        _db.execSQL("DROP TABLE IF EXISTS `schedules`");
        // Registered callbacks learn of the destructive migration only after the drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database on the RoomDatabase before the tracker and the callbacks run,
        // so anything they trigger already has a connection.
        mDatabase = _db;
        // Sets up change tracking for the tables listed in createInvalidationTracker; without it,
        // the DAOs' LiveData would not refresh.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected places columns, in a map sized for eight, to compare with what
        // TableInfo.read finds on disk. Each Column records its type, NOT NULL, its position in
        // the primary key (1 for favoriteId, 0 otherwise) and its default, so canBeDeleted must
        // carry the default "1" on disk.
        final HashMap<String, TableInfo.Column> _columnsPlaces = new HashMap<String, TableInfo.Column>(8);
        _columnsPlaces.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("picto", new TableInfo.Column("picto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("canBeDeleted", new TableInfo.Column("canBeDeleted", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("favoriteId", new TableInfo.Column("favoriteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("localId", new TableInfo.Column("localId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaces = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaces = new TableInfo("places", _columnsPlaces, _foreignKeysPlaces, _indicesPlaces);
        final TableInfo _existingPlaces = TableInfo.read(_db, "places");
        // Validation stops at the first table that differs and returns a message showing the
        // expected and found shapes, so Room refuses to open rather than use a table the DAOs
        // can't read.
        if (! _infoPlaces.equals(_existingPlaces)) {
          return new RoomOpenHelper.ValidationResult(false, "places(com.is.android.favorites.repository.local.db.entity.FavoritePlace).\n"
                  + " Expected:\n" + _infoPlaces + "\n"
                  + " Found:\n" + _existingPlaces);
        }
        // The same check for lines: five columns, with favoriteId as the only key part.
        final HashMap<String, TableInfo.Column> _columnsLines = new HashMap<String, TableInfo.Column>(5);
        _columnsLines.put("favoriteId", new TableInfo.Column("favoriteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLines.put("localId", new TableInfo.Column("localId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLines.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLines.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLines.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLines = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLines = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLines = new TableInfo("lines", _columnsLines, _foreignKeysLines, _indicesLines);
        final TableInfo _existingLines = TableInfo.read(_db, "lines");
        if (! _infoLines.equals(_existingLines)) {
          return new RoomOpenHelper.ValidationResult(false, "lines(com.is.android.favorites.repository.local.db.entity.FavoriteLine).\n"
                  + " Expected:\n" + _infoLines + "\n"
                  + " Found:\n" + _existingLines);
        }
        // The same check for schedules, with favoriteType as a nullable TEXT that has no default.
        final HashMap<String, TableInfo.Column> _columnsSchedules = new HashMap<String, TableInfo.Column>(6);
        _columnsSchedules.put("favoriteType", new TableInfo.Column("favoriteType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("favoriteId", new TableInfo.Column("favoriteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("localId", new TableInfo.Column("localId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedules.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedules = new TableInfo("schedules", _columnsSchedules, _foreignKeysSchedules, _indicesSchedules);
        final TableInfo _existingSchedules = TableInfo.read(_db, "schedules");
        if (! _infoSchedules.equals(_existingSchedules)) {
          return new RoomOpenHelper.ValidationResult(false, "schedules(com.is.android.favorites.repository.local.db.entity.FavoriteSchedule).\n"
                  + " Expected:\n" + _infoSchedules + "\n"
                  + " Found:\n" + _existingSchedules);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc0b35d132bee1aec6ab6074f62a31be", "ddc9ac466e503c26b671c6d4b9f6d666");
    // The file is named after configuration.name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, so the SQLite backend can be swapped, and the
    // database opens only when first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so only these three tables are tracked; a new table must be added
    // to this list for its LiveData to refresh.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "places","lines","schedules");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, because this rewrites and vacuums the whole file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all favorites go or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `places`");
      _db.execSQL("DELETE FROM `lines`");
      _db.execSQL("DELETE FROM `schedules`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends, even if a delete threw: a full WAL
      // checkpoint, then a VACUUM only when no outer transaction is still open, since SQLite
      // cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavoriteLineDao favoriteLineDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check inside synchronized keeps two threads from each building one.
    if (_favoriteLineDao != null) {
      return _favoriteLineDao;
    } else {
      synchronized(this) {
        if(_favoriteLineDao == null) {
          _favoriteLineDao = new FavoriteLineDao_Impl(this);
        }
        return _favoriteLineDao;
      }
    }
  }

  @Override
  public FavoritePlaceDao favoritePlaceDao() {
    if (_favoritePlaceDao != null) {
      return _favoritePlaceDao;
    } else {
      synchronized(this) {
        if(_favoritePlaceDao == null) {
          _favoritePlaceDao = new FavoritePlaceDao_Impl(this);
        }
        return _favoritePlaceDao;
      }
    }
  }

  @Override
  public FavoriteScheduleDao favoriteScheduleDao() {
    // The same lazy single instance; every DAO is built on this one database and shares its
    // transactions.
    if (_favoriteScheduleDao != null) {
      return _favoriteScheduleDao;
    } else {
      synchronized(this) {
        if(_favoriteScheduleDao == null) {
          _favoriteScheduleDao = new FavoriteScheduleDao_Impl(this);
        }
        return _favoriteScheduleDao;
      }
    }
  }
}
