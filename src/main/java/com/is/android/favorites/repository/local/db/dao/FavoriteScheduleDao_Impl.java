/*
 * Runs each FavoriteScheduleDao method against a RoomDatabase. Every write opens its own
 * transaction and commits only if the statement returned. Inserts and updates bind the six columns
 * in one fixed order: favoriteType becomes text through EnumTypeConverter, and data becomes a JSON
 * string through ISScheduleTypeConverter. Reads rebuild each FavoriteSchedule column by column
 * with the matching reverse converters. The LiveData reads register with the invalidation tracker
 * on the schedules table, so they run their query again after any write made here.
 */
package com.is.android.favorites.repository.local.db.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.is.android.favorites.domain.schedule.ISSchedule;
import com.is.android.favorites.repository.local.db.converter.EnumTypeConverter;
import com.is.android.favorites.repository.local.db.converter.ISScheduleTypeConverter;
import com.is.android.favorites.repository.local.db.entity.FavoriteSchedule;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteScheduleDao_Impl extends FavoriteScheduleDao {
  // Every statement and transaction below goes through this database.
  private final RoomDatabase __db;

  // Used by insert and insertAll; its SQL performs INSERT OR REPLACE.
  private final EntityInsertionAdapter<FavoriteSchedule> __insertionAdapterOfFavoriteSchedule;

  // Used by update; its SQL matches the row by favoriteId.
  private final EntityDeletionOrUpdateAdapter<FavoriteSchedule> __updateAdapterOfFavoriteSchedule;

  // A shared statement is one prepared statement reused across calls, so each acquire below is
  // paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrder;

  // The adapters and shared statements only supply their SQL and bindings here. The Room base
  // classes prepare the statements when they are used.
  public FavoriteScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteSchedule = new EntityInsertionAdapter<FavoriteSchedule>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets bind indexes 1 to 6 in bind below. The update adapter and the
        // readers use the same column names.
        return "INSERT OR REPLACE INTO `schedules` (`favoriteType`,`favoriteId`,`localId`,`label`,`order`,`data`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteSchedule value) {
        // A null favoriteType is stored as NULL through the bindNull branch.
        final String _tmp = EnumTypeConverter.toString(value.getFavoriteType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getFavoriteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFavoriteId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        // order is a primitive int, so it is always bound and has no null branch.
        stmt.bindLong(5, value.getOrder());
        // The ISSchedule is stored as one JSON text column. A null result from the converter
        // leaves the column NULL.
        final String _tmp_1 = ISScheduleTypeConverter.toJsonISSchedule(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfFavoriteSchedule = new EntityDeletionOrUpdateAdapter<FavoriteSchedule>(__db) {
      @Override
      public String createQuery() {
        // The six SET parameters come first and the WHERE key is parameter 7. A conflict on the
        // primary key replaces the other row, matching the DAO's REPLACE strategy.
        return "UPDATE OR REPLACE `schedules` SET `favoriteType` = ?,`favoriteId` = ?,`localId` = ?,`label` = ?,`order` = ?,`data` = ? WHERE `favoriteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteSchedule value) {
        final String _tmp = EnumTypeConverter.toString(value.getFavoriteType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getFavoriteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFavoriteId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        stmt.bindLong(5, value.getOrder());
        final String _tmp_1 = ISScheduleTypeConverter.toJsonISSchedule(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // The same favoriteId is bound again for the WHERE clause, so the object updates the row
        // whose key it carries. With a null id, "favoriteId = NULL" matches no row in SQL, and
        // nothing changes.
        if (value.getFavoriteId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFavoriteId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schedules WHERE favoriteId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schedules";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new order and parameter 2 the id; updateOrder binds them in this
        // order.
        final String _query = "UPDATE schedules SET `order` = ? WHERE favoriteId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FavoriteSchedule favoriteSchedule) {
    // Room throws here if this blocking call is made inside one of its suspending transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, including when REPLACE has removed an earlier row
      // with the same key.
      long _result = __insertionAdapterOfFavoriteSchedule.insertAndReturnId(favoriteSchedule);
      // The insert is committed only when this runs. If the adapter throws, the finally block ends
      // the transaction without it, and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<FavoriteSchedule> favoriteSchedules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: one failing element rolls back every element, and
      // an empty list writes nothing.
      __insertionAdapterOfFavoriteSchedule.insert(favoriteSchedules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavoriteSchedule favoriteSchedule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and runs the UPDATE. The count of changed rows is not returned.
      __updateAdapterOfFavoriteSchedule.handle(favoriteSchedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String favoriteId) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts. The finally block returns the statement even
    // when the execute throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (favoriteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, favoriteId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Example: with three schedules stored, this returns 3 and the table is empty afterwards.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int updateOrder(final String id, final int order) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrder.acquire();
    int _argIndex = 1;
    // Example: updateOrder("abc", 4) runs SET order = 4 WHERE favoriteId = 'abc' and returns 1 if
    // that row exists, otherwise 0.
    _stmt.bindLong(_argIndex, order);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrder.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavoriteSchedule>> fetchAllLive() {
    final String _sql = "SELECT * FROM schedules ORDER BY `order`";
    // The query object comes from Room's pool with no arguments. It must live as long as the
    // LiveData, so it is released in finalize rather than after one run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the schedules table is invalidated. The false argument
    // means it runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"schedules"}, false, new Callable<List<FavoriteSchedule>>() {
      @Override
      public List<FavoriteSchedule> call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. getColumnIndexOrThrow throws if
          // the result lacks a column, for example if the table shape changes.
          final int _cursorIndexOfFavoriteType = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteType");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // The row count only sizes the list. An empty table gives an empty list, not null.
          final List<FavoriteSchedule> _result = new ArrayList<FavoriteSchedule>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteSchedule _item;
            _item = new FavoriteSchedule();
            final FavoriteType _tmpFavoriteType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFavoriteType);
            _tmpFavoriteType = EnumTypeConverter.toFavoriteType(_tmp);
            _item.setFavoriteType(_tmpFavoriteType);
            final String _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getString(_cursorIndexOfFavoriteId);
            _item.setFavoriteId(_tmpFavoriteId);
            final String _tmpLocalId;
            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final ISSchedule _tmpData;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfData);
            // The JSON text is read back into an ISSchedule with the converter that wrote it.
            _tmpData = ISScheduleTypeConverter.toISSchedule(_tmp_1);
            _item.setData(_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back to Room when this callable is garbage collected, because no run
      // can know it is the last one.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FavoriteSchedule> fetchAll() {
    // This blocking read runs once on the calling thread and returns a snapshot that later writes
    // do not update.
    final String _sql = "SELECT * FROM schedules ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFavoriteType = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteType");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<FavoriteSchedule> _result = new ArrayList<FavoriteSchedule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteSchedule _item;
        _item = new FavoriteSchedule();
        final FavoriteType _tmpFavoriteType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFavoriteType);
        _tmpFavoriteType = EnumTypeConverter.toFavoriteType(_tmp);
        _item.setFavoriteType(_tmpFavoriteType);
        final String _tmpFavoriteId;
        _tmpFavoriteId = _cursor.getString(_cursorIndexOfFavoriteId);
        _item.setFavoriteId(_tmpFavoriteId);
        final String _tmpLocalId;
        _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final ISSchedule _tmpData;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfData);
        _tmpData = ISScheduleTypeConverter.toISSchedule(_tmp_1);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query runs only once here, so the pooled query is released together with the cursor.
      _statement.release();
    }
  }

  @Override
  public LiveData<FavoriteSchedule> fetchByIdLive(final String id) {
    final String _sql = "SELECT * FROM schedules WHERE favoriteId = ?";
    // The id is bound once, when the LiveData is created. Every later run reuses that binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"schedules"}, false, new Callable<FavoriteSchedule>() {
      @Override
      public FavoriteSchedule call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFavoriteType = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteType");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final FavoriteSchedule _result;
          // Only the first row is read; at most one can match, since favoriteId is the primary
          // key. When there is no row, the LiveData holds null.
          if(_cursor.moveToFirst()) {
            _result = new FavoriteSchedule();
            final FavoriteType _tmpFavoriteType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFavoriteType);
            _tmpFavoriteType = EnumTypeConverter.toFavoriteType(_tmp);
            _result.setFavoriteType(_tmpFavoriteType);
            final String _tmpFavoriteId;
            _tmpFavoriteId = _cursor.getString(_cursorIndexOfFavoriteId);
            _result.setFavoriteId(_tmpFavoriteId);
            final String _tmpLocalId;
            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            _result.setLocalId(_tmpLocalId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
            final ISSchedule _tmpData;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfData);
            _tmpData = ISScheduleTypeConverter.toISSchedule(_tmp_1);
            _result.setData(_tmpData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
