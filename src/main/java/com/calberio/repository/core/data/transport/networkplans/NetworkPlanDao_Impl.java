/*
 * Implements NetworkPlanDao over the network_plans table. The constructor builds one insertion
 * adapter, one deletion adapter and two shared statements. Each write method runs its statement in
 * a transaction that is marked successful only once the statement returns, so a throw rolls it
 * back. The three reads run SELECT * and pass the cursor to readPlans, which maps each row to a
 * PlanEntity by column name. allStream runs again whenever Room sees a committed write to
 * network_plans, while all and get read once, on the calling thread.
 */
package com.calberio.repository.core.data.transport.networkplans;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Double;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkPlanDao_Impl implements NetworkPlanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlanEntity> __insertionAdapterOfPlanEntity;

  private final EntityDeletionOrUpdateAdapter<PlanEntity> __deletionAdapterOfPlanEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastSaved;

  public NetworkPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlanEntity = new EntityInsertionAdapter<PlanEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next id.
        return "INSERT OR REPLACE INTO `network_plans` (`id`,`label`,`link`,`lastModifiedAt`,`sizeInMb`,`source`,`categoryLabel`,`categoryCode`,`lastSavedTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanEntity value) {
        // A non-zero id such as 7 passes through nullif unchanged, so with OR REPLACE it
        // overwrites any row already holding id 7 instead of adding a new one.
        stmt.bindLong(1, value.getId());
        // Each nullable property is bound as SQL NULL rather than a default, and readPlans turns
        // NULL back into null, so such fields keep their null across a save and a read.
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getLastModifiedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLastModifiedAt());
        }
        if (value.getSizeInMb() == null) {
          stmt.bindNull(5);
        } else {
          // sizeInMb is stored as a floating-point value and read back with getDouble.
          stmt.bindDouble(5, value.getSizeInMb());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        if (value.getCategoryLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategoryLabel());
        }
        if (value.getCategoryCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCategoryCode());
        }
        if (value.getLastSavedTimestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLastSavedTimestamp());
        }
      }
    };
    this.__deletionAdapterOfPlanEntity = new EntityDeletionOrUpdateAdapter<PlanEntity>(__db) {
      @Override
      public String createQuery() {
        // Only id is matched, so the other fields of the given plan play no part; a plan whose id
        // is absent deletes nothing.
        return "DELETE FROM `network_plans` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlanEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM network_plans";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastSaved = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE network_plans SET lastSavedTimestamp = ? WHERE link = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlanEntity plan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlanEntity.insert(plan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PlanEntity plan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of deleted rows, which is dropped here, so deleting a plan that
      // is not stored passes silently.
      __deletionAdapterOfPlanEntity.handle(plan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement returns to its pool whether or not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateLastSaved(final String link, final long lastSavedTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSaved.acquire();
    // Bound in the order of the placeholders: the timestamp first, then the link.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastSavedTimestamp);
    _argIndex = 2;
    // A null link binds NULL, and link = NULL is never true in SQL, so the update then changes no
    // row.
    if (link == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, link);
    }
    __db.beginTransaction();
    try {
      // Every row carrying the link gets the timestamp, not only the one that get(link) returns.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastSaved.release(_stmt);
    }
  }

  @Override
  public Flow<List<PlanEntity>> allStream() {
    final String _sql = "SELECT * FROM network_plans";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the tables listed here; any committed insert, delete or update on network_plans
    // re-runs the Callable and emits the whole table again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"network_plans"}, new Callable<List<PlanEntity>>() {
      @Override
      public List<PlanEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readPlans(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is reused by every run of the Callable, so it is released only when the
        // Callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<PlanEntity> all() {
    final String _sql = "SELECT * FROM network_plans";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readPlans(_cursor);
    } finally {
      _cursor.close();
      // Released right after the single read, unlike allStream, which keeps its query for later
      // runs.
      _statement.release();
    }
  }

  @Override
  public PlanEntity get(final String link) {
    final String _sql = "SELECT * FROM network_plans WHERE link = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in updateLastSaved, a null link matches no row, so get(null) returns null.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PlanEntity> _plans = readPlans(_cursor);
      // LIMIT 1 keeps the list at one element at most; an empty list means no plan has this link.
      return _plans.isEmpty() ? null : _plans.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static List<PlanEntity> readPlans(final Cursor _cursor) {
    // Indexes are looked up by name, and getColumnIndexOrThrow throws when a column is missing, so
    // a table without any of these nine columns fails before a row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
    final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedAt");
    final int _cursorIndexOfSizeInMb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInMb");
    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
    final int _cursorIndexOfCategoryLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryLabel");
    final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
    final int _cursorIndexOfLastSavedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSavedTimestamp");
    final List<PlanEntity> _result = new ArrayList<PlanEntity>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      // id is read without a null check; every other column is checked with isNull first, so NULL
      // stays null instead of reading as 0 or a default.
      final int _tmpId = _cursor.getInt(_cursorIndexOfId);
      final String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
      final String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
      final Long _tmpLastModifiedAt = _cursor.isNull(_cursorIndexOfLastModifiedAt) ? null : _cursor.getLong(_cursorIndexOfLastModifiedAt);
      final Double _tmpSizeInMb = _cursor.isNull(_cursorIndexOfSizeInMb) ? null : _cursor.getDouble(_cursorIndexOfSizeInMb);
      final String _tmpSource = _cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getString(_cursorIndexOfSource);
      final String _tmpCategoryLabel = _cursor.isNull(_cursorIndexOfCategoryLabel) ? null : _cursor.getString(_cursorIndexOfCategoryLabel);
      final Integer _tmpCategoryCode = _cursor.isNull(_cursorIndexOfCategoryCode) ? null : _cursor.getInt(_cursorIndexOfCategoryCode);
      final Long _tmpLastSavedTimestamp = _cursor.isNull(_cursorIndexOfLastSavedTimestamp) ? null : _cursor.getLong(_cursorIndexOfLastSavedTimestamp);
      // Arguments follow the PlanEntity constructor order, which matches the column order of the
      // INSERT statement above.
      _result.add(new PlanEntity(_tmpId, _tmpLabel, _tmpLink, _tmpLastModifiedAt, _tmpSizeInMb, _tmpSource, _tmpCategoryLabel, _tmpCategoryCode, _tmpLastSavedTimestamp));
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
