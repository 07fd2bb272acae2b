/*
 * Implements TripPlannerDao by running the LIMIT 1 query inside a Room Flow that re-runs on each
 * committed write to trip_planner and maps the first row, if any, to a TripPlannerEntity. The
 * excluded modes column holds one string, which the converter kept in a field turns back into a
 * list. The query object lives as long as the Callable and goes back to Room only when that is
 * garbage collected.
 */
package com.calberio.repository.core.data.transport.userpreferences;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.calberio.repository.core.data.transport.userpreferences.model.TripPlannerEntity;
import com.calberio.repository.core.util.database.StringListConverter;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TripPlannerDao_Impl implements TripPlannerDao {
  private final RoomDatabase __db;

  // One converter instance serves every emission of the Flow.
  private final StringListConverter __stringListConverter = new StringListConverter();

  public TripPlannerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<TripPlannerEntity> read() {
    final String _sql = "SELECT * FROM trip_planner LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"trip_planner"}, new Callable<TripPlannerEntity>() {
      @Override
      public TripPlannerEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name on each run; getColumnIndexOrThrow throws on a
          // missing column before the row is read.
          final int _cursorIndexOfDatabaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "database_id");
          final int _cursorIndexOfBikeProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "bike_profile");
          final int _cursorIndexOfWalkProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "walk_profile");
          final int _cursorIndexOfExcludedModes = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded_modes");
          final int _cursorIndexOfShowAccessibility = CursorUtil.getColumnIndexOrThrow(_cursor, "show_accessibility");
          final int _cursorIndexOfWheelchairAccessible = CursorUtil.getColumnIndexOrThrow(_cursor, "wheelchair_accessible");
          // An empty table gives null, which the Kotlin side reads as "no preferences stored".
          final TripPlannerEntity _result;
          // moveToFirst reads only the first row, and LIMIT 1 already keeps the result to at most
          // one.
          if(_cursor.moveToFirst()) {
            final int _tmpDatabaseId = _cursor.getInt(_cursorIndexOfDatabaseId);
            // Profiles stay raw text here; they become Profile values only in toTripPlannerModel.
            final String _tmpBikeProfile = _cursor.isNull(_cursorIndexOfBikeProfile) ? null : _cursor.getString(_cursorIndexOfBikeProfile);
            final String _tmpWalkProfile = _cursor.isNull(_cursorIndexOfWalkProfile) ? null : _cursor.getString(_cursorIndexOfWalkProfile);
            // A NULL column is passed to toList as null rather than skipped.
            final String _tmp = _cursor.isNull(_cursorIndexOfExcludedModes) ? null : _cursor.getString(_cursorIndexOfExcludedModes);
            final List<String> _tmpExcludedModes = __stringListConverter.toList(_tmp);
            // SQLite has no boolean type, so the flags are integers: 0 reads as false and any
            // other value, such as 1, as true.
            final boolean _tmpShowAccessibility = _cursor.getInt(_cursorIndexOfShowAccessibility) != 0;
            final boolean _tmpWheelchairAccessible = _cursor.getInt(_cursorIndexOfWheelchairAccessible) != 0;
            _result = new TripPlannerEntity(_tmpDatabaseId, _tmpBikeProfile, _tmpWalkProfile, _tmpExcludedModes, _tmpShowAccessibility, _tmpWheelchairAccessible);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
