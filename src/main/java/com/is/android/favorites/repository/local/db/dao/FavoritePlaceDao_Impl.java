/*
 * Stores favorite places in the SQLite table places through Room, and maps each row to a
 * FavoritePlace and back. Writes go through reusable insertion, deletion and update adapters or
 * through shared single-statement queries. Each write runs in its own database transaction, which
 * commits only after the statement succeeds. Reads either run once on the calling thread, or are
 * wrapped as LiveData or a Flow that re-run the same query whenever the places table is reported
 * as changed. The enum columns and the data column are turned into strings by EnumTypeConverter
 * and ISPlaceTypeConverter on the way in and parsed back on the way out, and rows are matched by
 * favoriteId throughout.
 */
package com.is.android.favorites.repository.local.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.is.android.favorites.repository.local.db.converter.EnumTypeConverter;
import com.is.android.favorites.repository.local.db.converter.ISPlaceTypeConverter;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method reads or writes only the places table. All bindings and reads below use the column
 * order type, picto, canBeDeleted, favoriteId, localId, label, order, data.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritePlaceDao_Impl extends FavoritePlaceDao {
  // Every adapter, statement and transaction runs against this database, so adapter writes join
  // the transactions opened in the methods below.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement that insert and insertAll use.
  private final EntityInsertionAdapter<FavoritePlace> __insertionAdapterOfFavoritePlace;

  // Deletes the row whose favoriteId matches the given entity; delete uses it.
  private final EntityDeletionOrUpdateAdapter<FavoritePlace> __deletionAdapterOfFavoritePlace;

  // Rewrites every column of the row matched by favoriteId; update and updateAll use it.
  private final EntityDeletionOrUpdateAdapter<FavoritePlace> __updateAdapterOfFavoritePlace;

  // Reusable compiled statement for deleteById; it must be acquired before use and released
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable compiled statement that changes only the order column of one favorite.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrder;

  // Only creates the adapters and statement holders; each returns its SQL from createQuery when
  // asked, so nothing touches the database here.
  public FavoritePlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoritePlace = new EntityInsertionAdapter<FavoritePlace>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an existing row that conflicts with the new one is removed before the
        // new one is written, so inserting a favorite with an existing key overwrites it instead
        // of failing. bind fills the eight placeholders in the listed column order.
        return "INSERT OR REPLACE INTO `places` (`type`,`picto`,`canBeDeleted`,`favoriteId`,`localId`,`label`,`order`,`data`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoritePlace value) {
        // The enum is stored as its converted string. A null result is written as SQL NULL rather
        // than passed to bindString.
        final String _tmp = EnumTypeConverter.toString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = EnumTypeConverter.toString(value.getPicto());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // The flag is stored as 1 for true and 0 for false; the read paths turn any nonzero value
        // back into true.
        final int _tmp_2 = value.isCanBeDeleted() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        if (value.getFavoriteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFavoriteId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        // order is a primitive int, so it is bound directly with no null case.
        stmt.bindLong(7, value.getOrder());
        // The data object is converted to a string by ISPlaceTypeConverter and stored as text in
        // column 8.
        final String _tmp_3 = ISPlaceTypeConverter.toJsonISPlace(value.getData());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfFavoritePlace = new EntityDeletionOrUpdateAdapter<FavoritePlace>(__db) {
      @Override
      public String createQuery() {
        // Only favoriteId is bound, so the entity's other fields have no effect on which row is
        // deleted.
        return "DELETE FROM `places` WHERE `favoriteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoritePlace value) {
        if (value.getFavoriteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFavoriteId());
        }
      }
    };
    this.__updateAdapterOfFavoritePlace = new EntityDeletionOrUpdateAdapter<FavoritePlace>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 carry the new values and placeholder 9 the favoriteId used to find
        // the row. If the new values break a uniqueness constraint, OR REPLACE removes the other
        // conflicting row.
        return "UPDATE OR REPLACE `places` SET `type` = ?,`picto` = ?,`canBeDeleted` = ?,`favoriteId` = ?,`localId` = ?,`label` = ?,`order` = ?,`data` = ? WHERE `favoriteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoritePlace value) {
        final String _tmp = EnumTypeConverter.toString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = EnumTypeConverter.toString(value.getPicto());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final int _tmp_2 = value.isCanBeDeleted() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        if (value.getFavoriteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFavoriteId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
        stmt.bindLong(7, value.getOrder());
        final String _tmp_3 = ISPlaceTypeConverter.toJsonISPlace(value.getData());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // The same favoriteId fills the WHERE slot, so the key written in slot 4 equals the key
        // matched, and an update never moves a row to a different key.
        if (value.getFavoriteId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFavoriteId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null bound here matches no row, because comparing with NULL is never true in SQL.
        final String _query = "DELETE FROM places WHERE favoriteId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM places";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // order is backquoted because ORDER is an SQL keyword; without the quotes the statement
        // would not parse.
        final String _query = "UPDATE places SET `order` = ? WHERE favoriteId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FavoritePlace favoritePlace) {
    // Room check that rejects this blocking call while a coroutine transaction of the same
    // database is in progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row.
      final long _result = __insertionAdapterOfFavoritePlace.insertAndReturnId(favoritePlace);
      // The transaction commits only if this line is reached; an exception from the insert skips
      // it, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<FavoritePlace> favoritePlaces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure part way through leaves none
      // of it written. An empty list writes nothing.
      __insertionAdapterOfFavoritePlace.insert(favoritePlaces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoritePlace favoritePlace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by favoriteId only; an entity whose favoriteId is null matches no row.
      __deletionAdapterOfFavoritePlace.handle(favoritePlace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FavoritePlace favoritePlace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no stored row has this favoriteId, nothing changes; an update never inserts.
      __updateAdapterOfFavoritePlace.handle(favoritePlace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<FavoritePlace> favoritePlaces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated in turn inside the single transaction, so all the updates commit
      // together or none do.
      __updateAdapterOfFavoritePlace.handleMultiple(favoritePlaces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final List<FavoritePlace> favoritePlaces) {
    // Wraps the superclass steps in one transaction, so a failure in any of them rolls back all
    // their writes. Writes it makes on this database join the transaction, because SQLite
    // transactions opened through Room nest.
    __db.beginTransaction();
    try {
      super.updateData(favoritePlaces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String favoriteId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement; it must be paired with the release in the
    // finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so deleteById(null) deletes nothing.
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
      // The statement is released after the transaction ends, even when execution throws, so the
      // next caller can reuse it.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, e.g. 3 when three favorites were
      // stored and 0 on an empty table.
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
    // Placeholder 1 takes the new order and placeholder 2 the favoriteId, matching their order in
    // the SQL text.
    _stmt.bindLong(_argIndex, order);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows changed; this is 0 when no row has this favoriteId or when id
      // is null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrder.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavoritePlace>> fetchAllLive() {
    // Rows come back sorted by ascending order, e.g. stored orders 2, 0, 1 are returned as 0, 1,
    // 2.
    final String _sql = "SELECT * FROM places ORDER BY `order`";
    // Pooled query with no arguments. It is kept until the callable is finalized, because every
    // re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the places table and re-runs the callable after each change, posting the new
    // list. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"places"}, false, new Callable<List<FavoritePlace>>() {
      @Override
      public List<FavoritePlace> call() throws Exception {
        // Each run opens a fresh cursor over the same statement and closes it in finally, so no
        // cursor stays open between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; getColumnIndexOrThrow fails on a
          // missing column instead of reading the wrong one.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPicto = CursorUtil.getColumnIndexOrThrow(_cursor, "picto");
          final int _cursorIndexOfCanBeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeDeleted");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // The list is presized to the row count, so an empty table yields an empty list, not
          // null.
          final List<FavoritePlace> _result = new ArrayList<FavoritePlace>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoritePlace _item;
            _item = new FavoritePlace();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _item.setType(EnumTypeConverter.toISPlace(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPicto);
            _item.setPicto(EnumTypeConverter.toFavoriteIcon(_tmp_1));
            final boolean _tmpCanBeDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
            // Any nonzero value reads as true: a stored 1 gives true and 0 gives false.
            _tmpCanBeDeleted = _tmp_2 != 0;
            _item.setCanBeDeleted(_tmpCanBeDeleted);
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
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfData);
            // The stored string is parsed back by ISPlaceTypeConverter, reversing the conversion
            // used when binding column 8.
            _item.setData(ISPlaceTypeConverter.toISPlace(_tmp_3));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when the callable is garbage-collected,
      // because the observer may re-run the query until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<FavoritePlace>> fetchAllFlow() {
    // Same query and row mapping as fetchAllLive, exposed as a coroutine Flow instead of LiveData.
    final String _sql = "SELECT * FROM places ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow emits a fresh list when collected and again after each reported change to places.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"places"}, new Callable<List<FavoritePlace>>() {
      @Override
      public List<FavoritePlace> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPicto = CursorUtil.getColumnIndexOrThrow(_cursor, "picto");
          final int _cursorIndexOfCanBeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeDeleted");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // An empty table emits an empty list.
          final List<FavoritePlace> _result = new ArrayList<FavoritePlace>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoritePlace _item;
            _item = new FavoritePlace();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _item.setType(EnumTypeConverter.toISPlace(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPicto);
            _item.setPicto(EnumTypeConverter.toFavoriteIcon(_tmp_1));
            final boolean _tmpCanBeDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
            _tmpCanBeDeleted = _tmp_2 != 0;
            _item.setCanBeDeleted(_tmpCanBeDeleted);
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
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfData);
            _item.setData(ISPlaceTypeConverter.toISPlace(_tmp_3));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released at finalization for the same reason as in fetchAllLive: later emissions still
        // need the statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<FavoritePlace> fetchByIdLive(final String id) {
    // Looks up one row by favoriteId. The id is bound once here and reused by every re-run of the
    // query.
    final String _sql = "SELECT * FROM places WHERE favoriteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so this LiveData only ever yields null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"places"}, false, new Callable<FavoritePlace>() {
      @Override
      public FavoritePlace call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPicto = CursorUtil.getColumnIndexOrThrow(_cursor, "picto");
          final int _cursorIndexOfCanBeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeDeleted");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final FavoritePlace _result;
          // Only the first row is mapped. When no row matches, for example after the favorite is
          // deleted, null is posted.
          if(_cursor.moveToFirst()) {
            _result = new FavoritePlace();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _result.setType(EnumTypeConverter.toISPlace(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPicto);
            _result.setPicto(EnumTypeConverter.toFavoriteIcon(_tmp_1));
            final boolean _tmpCanBeDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
            _tmpCanBeDeleted = _tmp_2 != 0;
            _result.setCanBeDeleted(_tmpCanBeDeleted);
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
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfData);
            _result.setData(ISPlaceTypeConverter.toISPlace(_tmp_3));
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

  @Override
  public List<FavoritePlace> fetchAll() {
    // One-shot read on the calling thread, with the same ordering and mapping as the observable
    // variants.
    final String _sql = "SELECT * FROM places ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPicto = CursorUtil.getColumnIndexOrThrow(_cursor, "picto");
      final int _cursorIndexOfCanBeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeDeleted");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<FavoritePlace> _result = new ArrayList<FavoritePlace>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoritePlace _item;
        _item = new FavoritePlace();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _item.setType(EnumTypeConverter.toISPlace(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPicto);
        _item.setPicto(EnumTypeConverter.toFavoriteIcon(_tmp_1));
        final boolean _tmpCanBeDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
        _tmpCanBeDeleted = _tmp_2 != 0;
        _item.setCanBeDeleted(_tmpCanBeDeleted);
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
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfData);
        _item.setData(ISPlaceTypeConverter.toISPlace(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the observable variants, the statement goes back to the pool right after the single
      // read.
      _statement.release();
    }
  }

  @Override
  public FavoritePlace fetchById(final String id) {
    // Blocking lookup by favoriteId with the same mapping as fetchByIdLive.
    final String _sql = "SELECT * FROM places WHERE favoriteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPicto = CursorUtil.getColumnIndexOrThrow(_cursor, "picto");
      final int _cursorIndexOfCanBeDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "canBeDeleted");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final FavoritePlace _result;
      // Returns null when no row matches instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new FavoritePlace();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _result.setType(EnumTypeConverter.toISPlace(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPicto);
        _result.setPicto(EnumTypeConverter.toFavoriteIcon(_tmp_1));
        final boolean _tmpCanBeDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCanBeDeleted);
        _tmpCanBeDeleted = _tmp_2 != 0;
        _result.setCanBeDeleted(_tmpCanBeDeleted);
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
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfData);
        _result.setData(ISPlaceTypeConverter.toISPlace(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countPlacesWithSameNameOrIcon(final String label, final String picto) {
    // Counts rows where either column matches; a row matching both is counted once. Example: rows
    // (Home, A), (Work, A) and (Gym, B), with label Home and picto A, give 2.
    final String _sql = "SELECT count(*) FROM places WHERE label = ? OR picto = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null label binds NULL and matches nothing, leaving only the picto test; if both are null
    // the count is 0.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    _argIndex = 2;
    if (picto == null) {
      _statement.bindNull(_argIndex);
    } else {
      // picto is compared as given, so it must be in the same string form EnumTypeConverter writes
      // to the picto column.
      _statement.bindString(_argIndex, picto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row even on an empty table, so column 0 is read here; the 0 fallback
      // covers a cursor with no row.
      if(_cursor.moveToFirst()) {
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

  @Override
  public int exists(final String favoriteId) {
    // Returns how many rows have this favoriteId rather than a boolean; the count is 0 when none
    // do or when favoriteId is null.
    final String _sql = "SELECT count(*) FROM places WHERE favoriteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (favoriteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favoriteId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Reads the single count value from column 0 of the one result row.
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
}
