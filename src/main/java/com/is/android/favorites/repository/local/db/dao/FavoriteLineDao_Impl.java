/*
 * Room's implementation of FavoriteLineDao over the lines table. The constructor builds one
 * insertion adapter and three reusable statements, which each call then binds. Every write runs in
 * its own transaction. Every read maps cursor columns into FavoriteLine, turning the data column
 * back into an ISLine through ISLineTypeConverter. fetchAllLive hands that same mapping to the
 * invalidation tracker, which re-runs it when lines changes.
 */
package com.is.android.favorites.repository.local.db.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.repository.local.db.converter.ISLineTypeConverter;
import com.is.android.favorites.repository.local.db.entity.FavoriteLine;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteLineDao_Impl extends FavoriteLineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteLine> __insertionAdapterOfFavoriteLine;

  // Each SharedSQLiteStatement compiles its SQL once and is lent out by acquire and taken back by
  // release, so every acquire must be paired with a release in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrder;

  public FavoriteLineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter uses INSERT OR REPLACE, matching the REPLACE strategy, so a line with an
    // existing favoriteId overwrites the whole row.
    this.__insertionAdapterOfFavoriteLine = new EntityInsertionAdapter<FavoriteLine>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lines` (`favoriteId`,`localId`,`label`,`order`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteLine value) {
        // Bind indexes follow the column list in createQuery, starting at 1. A null favoriteId or
        // localId is bound as NULL and then fails the NOT NULL constraint, since those columns
        // have no default for REPLACE to use.
        if (value.getFavoriteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFavoriteId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        stmt.bindLong(4, value.getOrder());
        // The ISLine is turned into JSON text first; a null line gives a NULL data column.
        final String _tmp = ISLineTypeConverter.toJsonISLine(value.getData());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lines WHERE favoriteId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lines";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE lines SET `order` = ? WHERE favoriteId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FavoriteLine favoriteLine) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking write
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, not the favoriteId.
      long _result = __insertionAdapterOfFavoriteLine.insertAndReturnId(favoriteLine);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<FavoriteLine> favoriteLines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the lines go in one transaction, so a failing row rolls back the lines inserted before
      // it.
      __insertionAdapterOfFavoriteLine.insert(favoriteLines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String favoriteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and favoriteId = NULL matches no row in SQL, so the delete removes
    // nothing.
    if (favoriteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, favoriteId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally keeps the statement reusable even after a failed delete.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted, 0 on an empty table.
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
    // Parameters are bound in the order they appear in the SQL: the new order first, then the id.
    _stmt.bindLong(_argIndex, order);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Returns the count of updated rows: 1 for a known id, 0 otherwise, because favoriteId is
      // the primary key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrder.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavoriteLine>> fetchAllLive() {
    final String _sql = "SELECT * FROM lines ORDER BY `order`";
    // The query is acquired once and kept for the lifetime of the LiveData; it is released only in
    // finalize, when the Callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the lines table and runs outside a transaction, as the false flag sets; each
    // change re-runs call on a background executor, which posts a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lines"}, false, new Callable<List<FavoriteLine>>() {
      @Override
      public List<FavoriteLine> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the column order of SELECT * does
          // not matter.
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Sized from the cursor count; an empty table yields an empty list, not null.
          final List<FavoriteLine> _result = new ArrayList<FavoriteLine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteLine _item;
            _item = new FavoriteLine();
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
            final ISLine _tmpData;
            final String _tmp;
            // A NULL data column becomes a null ISLine through the converter, not an exception.
            _tmp = _cursor.getString(_cursorIndexOfData);
            _tmpData = ISLineTypeConverter.toISLine(_tmp);
            _item.setData(_tmpData);
            _result.add(_item);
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

  @Override
  public List<FavoriteLine> fetchAll() {
    final String _sql = "SELECT * FROM lines ORDER BY `order`";
    // Unlike fetchAllLive, this reads on the calling thread and releases the query in finally
    // right after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<FavoriteLine> _result = new ArrayList<FavoriteLine>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteLine _item;
        _item = new FavoriteLine();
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
        final ISLine _tmpData;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _tmpData = ISLineTypeConverter.toISLine(_tmp);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
