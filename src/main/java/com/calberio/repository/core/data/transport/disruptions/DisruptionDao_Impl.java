/*
 * Implements DisruptionDao on a RoomDatabase, building the insert adapter and the shared delete
 * statement once in the constructor and reusing them on every call. Each write runs in its own
 * transaction. The transaction is marked successful only after the statement returns, so
 * endTransaction in the finally block rolls back when the statement throws. The id stream is a
 * Room Flow over seen_disruptions, so a committed mark or clear from this class makes it run its
 * SELECT again and emit the new list.
 */
package com.calberio.repository.core.data.transport.disruptions;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DisruptionDao_Impl implements DisruptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SeenDisruption> __insertionAdapterOfSeenDisruption;

  private final SharedSQLiteStatement __preparedStmtOfClearDisruptionsBefore;

  public DisruptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeenDisruption = new EntityInsertionAdapter<SeenDisruption>(__db) {
      @Override
      public String createQuery() {
        // On a duplicate id SQLite deletes the old row before inserting the new one, so the table
        // holds at most one row per id.
        return "INSERT OR REPLACE INTO `seen_disruptions` (`id`,`expires_on`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeenDisruption value) {
        if (value.getDisruptionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDisruptionId());
        }
        // The comparison in clearDisruptionsBefore is strict: a row stored with 1000 is removed by
        // before = 1001 but kept by before = 1000.
        stmt.bindLong(2, value.getAnchorTimestamp());
      }
    };
    this.__preparedStmtOfClearDisruptionsBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM seen_disruptions WHERE expires_on < ?";
        return _query;
      }
    };
  }

  @Override
  public void markDisruptionAsSeen(final SeenDisruption seenDisruption) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeenDisruption.insert(seenDisruption);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDisruptionsBefore(final long before) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDisruptionsBefore.acquire();
    int _argIndex = 1;
    // Bound again on each call because the statement object is reused between calls.
    _stmt.bindLong(_argIndex, before);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is shared between calls, so it goes back to the pool even on failure.
      __preparedStmtOfClearDisruptionsBefore.release(_stmt);
    }
  }

  @Override
  public Flow<List<String>> getSeenDisruptionIds() {
    final String _sql = "SELECT id FROM seen_disruptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"seen_disruptions"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A NULL id becomes a null element rather than being skipped, so the list has one
            // entry per row.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
