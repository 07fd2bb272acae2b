/*
 * Defines a Room database over four tables: ignored banners, trip planner settings, network plans
 * and seen disruptions. It hands out one DAO for each. createOpenHelper builds a RoomOpenHelper
 * delegate that creates, drops, validates and opens the schema at version 7, and its onOpen stores
 * the open connection and starts the invalidation tracker. createInvalidationTracker names the
 * same four tables, and clearAllTables empties them together in one transaction. Each DAO getter
 * passes this instance to its DAO and creates that DAO lazily, at most once.
 */
package com.calberio.repository.core.data.transport;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calberio.repository.core.data.transport.banners.IgnoredBannerDao;
import com.calberio.repository.core.data.transport.banners.IgnoredBannerDao_Impl;
import com.calberio.repository.core.data.transport.disruptions.DisruptionDao;
import com.calberio.repository.core.data.transport.disruptions.DisruptionDao_Impl;
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanDao;
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanDao_Impl;
import com.calberio.repository.core.data.transport.userpreferences.TripPlannerDao;
import com.calberio.repository.core.data.transport.userpreferences.TripPlannerDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each DAO field below starts null, is filled on the first call to its getter, and is then reused
 * for the life of this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransportDatabase_Impl extends TransportDatabase {
  // Volatile so that a DAO assigned inside the synchronized block is seen fully built by threads
  // that read the field on the unlocked fast path of its getter.
  private volatile IgnoredBannerDao _ignoredBannerDao;

  private volatile TripPlannerDao _tripPlannerDao;

  private volatile NetworkPlanDao _networkPlanDao;

  private volatile DisruptionDao _disruptionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 7 is the schema version Room compares with the stored database version to decide
    // whether migrations run. The two hash strings after the delegate are checked against the
    // identity hash kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run against a database that already has a table
        // without failing or touching its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ignored_banners` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `trip_planner` (`database_id` INTEGER NOT NULL, `bike_profile` TEXT NOT NULL, `walk_profile` TEXT NOT NULL, `excluded_modes` TEXT NOT NULL, `show_accessibility` INTEGER NOT NULL, `wheelchair_accessible` INTEGER NOT NULL, PRIMARY KEY(`database_id`))");
        // network_plans is the only table with an AUTOINCREMENT key. Every column here except id,
        // label and link allows NULL, which matches the false NOT NULL flags checked in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `network_plans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `link` TEXT NOT NULL, `lastModifiedAt` INTEGER, `sizeInMb` REAL, `source` TEXT, `categoryLabel` TEXT, `categoryCode` INTEGER, `lastSavedTimestamp` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `seen_disruptions` (`id` TEXT NOT NULL, `expires_on` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The master table holds a single row with id 42. INSERT OR REPLACE overwrites that row
        // instead of adding a second one, so after creation the stored identity hash is the one
        // this schema expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b142de63a4fa5ac9cc4610ba27fc9c19')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ignored_banners`");
        db.execSQL("DROP TABLE IF EXISTS `trip_planner`");
        db.execSQL("DROP TABLE IF EXISTS `network_plans`");
        db.execSQL("DROP TABLE IF EXISTS `seen_disruptions`");
        // Registered callbacks hear about the destructive migration only after all four tables are
        // gone. The list may be null, so it is checked before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker starts and before callbacks run, so anything
        // reading mDatabase during those steps finds it set.
        mDatabase = db;
        // Sets up the change tracking that lets the invalidation tracker report writes to the
        // tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration step so that FTS sync triggers are removed before tables are
        // altered. No table in this schema is declared as FTS.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each block builds the expected TableInfo, reads the real table with TableInfo.read, and
        // returns at the first mismatch, so a failure names only one table even if several differ.
        // Column arguments are name, SQL type, NOT NULL flag, primary key position (0 when not
        // part of the key), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsIgnoredBanners = new HashMap<String, TableInfo.Column>(1);
        _columnsIgnoredBanners.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIgnoredBanners = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIgnoredBanners = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIgnoredBanners = new TableInfo("ignored_banners", _columnsIgnoredBanners, _foreignKeysIgnoredBanners, _indicesIgnoredBanners);
        final TableInfo _existingIgnoredBanners = TableInfo.read(db, "ignored_banners");
        if (!_infoIgnoredBanners.equals(_existingIgnoredBanners)) {
          // The failure message pairs the table with its entity class and prints both the expected
          // and the found description, so the differing column can be spotted by comparing them.
          return new RoomOpenHelper.ValidationResult(false, "ignored_banners(com.calberio.repository.core.data.transport.banners.IgnoredBanner).\n"
                  + " Expected:\n" + _infoIgnoredBanners + "\n"
                  + " Found:\n" + _existingIgnoredBanners);
        }
        final HashMap<String, TableInfo.Column> _columnsTripPlanner = new HashMap<String, TableInfo.Column>(6);
        _columnsTripPlanner.put("database_id", new TableInfo.Column("database_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPlanner.put("bike_profile", new TableInfo.Column("bike_profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPlanner.put("walk_profile", new TableInfo.Column("walk_profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPlanner.put("excluded_modes", new TableInfo.Column("excluded_modes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPlanner.put("show_accessibility", new TableInfo.Column("show_accessibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPlanner.put("wheelchair_accessible", new TableInfo.Column("wheelchair_accessible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripPlanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripPlanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripPlanner = new TableInfo("trip_planner", _columnsTripPlanner, _foreignKeysTripPlanner, _indicesTripPlanner);
        final TableInfo _existingTripPlanner = TableInfo.read(db, "trip_planner");
        if (!_infoTripPlanner.equals(_existingTripPlanner)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_planner(com.calberio.repository.core.data.transport.userpreferences.model.TripPlannerEntity).\n"
                  + " Expected:\n" + _infoTripPlanner + "\n"
                  + " Found:\n" + _existingTripPlanner);
        }
        final HashMap<String, TableInfo.Column> _columnsNetworkPlans = new HashMap<String, TableInfo.Column>(9);
        _columnsNetworkPlans.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkPlans.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkPlans.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // For example, if a device database had lastModifiedAt declared NOT NULL, the found column
        // would carry notNull true, equals would fail, and validation would stop with a
        // network_plans message.
        _columnsNetworkPlans.put("lastModifiedAt", new TableInfo.Column("lastModifiedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkPlans.put("sizeInMb", new TableInfo.Column("sizeInMb", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkPlans.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkPlans.put("categoryLabel", new TableInfo.Column("categoryLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkPlans.put("categoryCode", new TableInfo.Column("categoryCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkPlans.put("lastSavedTimestamp", new TableInfo.Column("lastSavedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkPlans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkPlans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkPlans = new TableInfo("network_plans", _columnsNetworkPlans, _foreignKeysNetworkPlans, _indicesNetworkPlans);
        final TableInfo _existingNetworkPlans = TableInfo.read(db, "network_plans");
        if (!_infoNetworkPlans.equals(_existingNetworkPlans)) {
          return new RoomOpenHelper.ValidationResult(false, "network_plans(com.calberio.repository.core.data.transport.networkplans.PlanEntity).\n"
                  + " Expected:\n" + _infoNetworkPlans + "\n"
                  + " Found:\n" + _existingNetworkPlans);
        }
        final HashMap<String, TableInfo.Column> _columnsSeenDisruptions = new HashMap<String, TableInfo.Column>(2);
        _columnsSeenDisruptions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeenDisruptions.put("expires_on", new TableInfo.Column("expires_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeenDisruptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeenDisruptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeenDisruptions = new TableInfo("seen_disruptions", _columnsSeenDisruptions, _foreignKeysSeenDisruptions, _indicesSeenDisruptions);
        final TableInfo _existingSeenDisruptions = TableInfo.read(db, "seen_disruptions");
        if (!_infoSeenDisruptions.equals(_existingSeenDisruptions)) {
          return new RoomOpenHelper.ValidationResult(false, "seen_disruptions(com.calberio.repository.core.data.transport.disruptions.SeenDisruption).\n"
                  + " Expected:\n" + _infoSeenDisruptions + "\n"
                  + " Found:\n" + _existingSeenDisruptions);
        }
        // Reached only when all four tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b142de63a4fa5ac9cc4610ba27fc9c19", "c3912d816ef0d332f09a4cbae05d4f77");
    // The database file name comes from the configuration, and the callback built above receives
    // the create, upgrade and open events from the underlying helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema declares no FTS shadow tables and no views.
    // Observers can be told only about the four table names passed below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ignored_banners","trip_planner","network_plans","seen_disruptions");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database was built to allow main-thread queries, since
    // the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction. If any throws before setTransactionSuccessful,
      // endTransaction rolls all of them back and the exception still propagates after the finally
      // block.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ignored_banners`");
      _db.execSQL("DELETE FROM `trip_planner`");
      _db.execSQL("DELETE FROM `network_plans`");
      _db.execSQL("DELETE FROM `seen_disruptions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint copies write-ahead log pages into the main file before VACUUM rebuilds
      // it. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within an outer
      // transaction, endTransaction leaves that transaction open, so the file is not compacted
      // here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public IgnoredBannerDao ignoredBannersDao() {
    // Double-checked locking: the first read skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads that both saw null from building two instances. The
    // three getters below follow the same pattern.
    if (_ignoredBannerDao != null) {
      return _ignoredBannerDao;
    } else {
      synchronized(this) {
        if(_ignoredBannerDao == null) {
          _ignoredBannerDao = new IgnoredBannerDao_Impl(this);
        }
        return _ignoredBannerDao;
      }
    }
  }

  @Override
  public TripPlannerDao tripPlannerDao() {
    if (_tripPlannerDao != null) {
      return _tripPlannerDao;
    } else {
      synchronized(this) {
        if(_tripPlannerDao == null) {
          // Like every DAO here, it receives this database, so its queries share the connection,
          // transactions and invalidation tracker set up above.
          _tripPlannerDao = new TripPlannerDao_Impl(this);
        }
        return _tripPlannerDao;
      }
    }
  }

  @Override
  public NetworkPlanDao networkPlanDao() {
    if (_networkPlanDao != null) {
      return _networkPlanDao;
    } else {
      synchronized(this) {
        if(_networkPlanDao == null) {
          _networkPlanDao = new NetworkPlanDao_Impl(this);
        }
        return _networkPlanDao;
      }
    }
  }

  @Override
  public DisruptionDao disruptionDao() {
    if (_disruptionDao != null) {
      return _disruptionDao;
    } else {
      synchronized(this) {
        if(_disruptionDao == null) {
          _disruptionDao = new DisruptionDao_Impl(this);
        }
        return _disruptionDao;
      }
    }
  }
}
