/*
 * Room implementation of IgnoredBannerDao: insert runs one INSERT OR REPLACE inside a transaction
 * from a coroutine, and getIgnoredBannerIds wraps a SELECT in a Flow tied to the ignored_banners
 * table. The insertion adapter is built once in the constructor and reused for every insert.
 */
package com.calberio.repository.core.data.transport.banners;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IgnoredBannerDao_Impl implements IgnoredBannerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IgnoredBanner> __insertionAdapterOfIgnoredBanner;

  public IgnoredBannerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery's statement and fills its one placeholder through bind for
    // each entity.
    this.__insertionAdapterOfIgnoredBanner = new EntityInsertionAdapter<IgnoredBanner>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ignored_banners` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoredBanner value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final IgnoredBanner ignoredBanner,
      final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the work on Room's transaction dispatcher, resuming
    // the suspended caller through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfIgnoredBanner.insert(ignoredBanner);
          // Marking success before endTransaction commits; if insert throws, this is skipped and
          // endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<String>> getIgnoredBannerIds() {
    final String _sql = "SELECT id FROM ignored_banners";
    // Acquired once per Flow and reused on every re-query; it is released in finalize once the
    // Callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs whenever ignored_banners changes, so a closed banner leaves the list at once.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ignored_banners"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, since the one column is a plain String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
