/*
 * Runs one prepared Room query for SeriesDao_Impl and maps its cursor, with kind choosing both the
 * mapping and whether the query is released. Kind 0 and any kind outside 0 to 6 map full
 * SeriesEntity rows by column name. Kind 1 yields a nullable Boolean, 2 and 3 yield SeriesFavRow
 * lists, 4 yields an Integer count, and 5 and 6 yield lists of Long. Kinds 0 and 5 keep the query
 * after call and release it in finalize, while every other kind releases it when its cursor
 * closes.
 */
package series;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import app.zalleno.data.db.SeriesDao_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SeriesQueryCallable implements Callable {
    /**
     * Values 0 to 6 choose a branch in call; any other value, negatives included, takes the
     * default SeriesEntity mapping.
     */
    public final int kind;
    /**
     * Used only to reach the database through SeriesDao_Impl.getDb.
     */
    public final SeriesDao_Impl dao;
    public final androidx.room.RoomSQLiteQuery query;

    public SeriesQueryCallable(SeriesDao_Impl dao, androidx.room.RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Flow-backed queries (kinds 0 and 5) release their statement only when collected
    @Override
    public void finalize() throws Throwable {
        // Kinds 0 and 5 release the query here instead of calling super.finalize; the other kinds
        // already released it in call.
        switch (this.kind) {
            case 0:
                this.query.release();
                break;
            case 5:
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }

    /**
     * Every branch queries without result copying or a cancellation signal and closes the cursor
     * in finally, so an exception during mapping still closes it.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        ArrayList list;
        Boolean exists;
        switch (this.kind) {
            case 0: {
                androidx.room.RoomDatabase db = SeriesDao_Impl.getDb(this.dao);
                androidx.room.RoomSQLiteQuery roomQuery = this.query;
                Cursor cursor = androidx.room.util.DBUtil.query(db, roomQuery, false, null);
                try {
                    // Columns are looked up by name, so the query may return them in any order; a
                    // missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
                    int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seriesId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
                    int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                    // Presized to the row count; an empty result gives an empty list, never null.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // name and position are read without a NULL check, while cover,
                        // categoryName, rating and lastModified become null for SQL NULL.
                        // isFavorite is true for any nonzero value, so 2 maps to true.
                        list.add(new SeriesEntity(cursor.getLong(idIndex), cursor.getLong(playlistIdIndex), cursor.getLong(seriesIdIndex), cursor.getString(nameIndex), cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex), cursor.isNull(categoryNameIndex) ? null : cursor.getString(categoryNameIndex), cursor.getInt(positionIndex), cursor.isNull(ratingIndex) ? null : Double.valueOf(cursor.getDouble(ratingIndex)), cursor.getInt(isFavoriteIndex) != 0, cursor.isNull(lastModifiedIndex) ? null : Long.valueOf(cursor.getLong(lastModifiedIndex))));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                androidx.room.RoomDatabase db = SeriesDao_Impl.getDb(this.dao);
                androidx.room.RoomSQLiteQuery roomQuery = this.query;
                Cursor cursor = androidx.room.util.DBUtil.query(db, roomQuery, false, null);
                try {
                    // Three outcomes: no row or a NULL first column gives null, 0 gives false, and
                    // any other integer, such as 1, gives true.
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        exists = value != null ? Boolean.valueOf(value.intValue() != 0) : null;
                    } else {
                        exists = null;
                    }
                    return exists;
                } finally {
                    cursor.close();
                    // Released once the cursor is closed; kinds 1 to 4, kind 6 and the default do
                    // the same.
                    roomQuery.release();
                }
            }
            case 2: {
                androidx.room.RoomDatabase db = SeriesDao_Impl.getDb(this.dao);
                androidx.room.RoomSQLiteQuery roomQuery = this.query;
                Cursor cursor = androidx.room.util.DBUtil.query(db, roomQuery, false, null);
                try {
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Reads four columns by position, so the query must select them in the
                        // order the SeriesFavRow constructor takes them; a nonzero fourth column
                        // becomes true.
                        list.add(new series.SeriesFavRow(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getInt(3) != 0));
                    }
                    return list;
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
            case 3: {
                androidx.room.RoomDatabase db = SeriesDao_Impl.getDb(this.dao);
                androidx.room.RoomSQLiteQuery roomQuery = this.query;
                Cursor cursor = androidx.room.util.DBUtil.query(db, roomQuery, false, null);
                try {
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Same positional mapping as kind 2.
                        list.add(new series.SeriesFavRow(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getInt(3) != 0));
                    }
                    return list;
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
            case 4: {
                androidx.room.RoomDatabase db = SeriesDao_Impl.getDb(this.dao);
                androidx.room.RoomSQLiteQuery roomQuery = this.query;
                Cursor cursor = androidx.room.util.DBUtil.query(db, roomQuery, false, null);
                try {
                    // An empty result counts as 0 rather than null, and only the first row's first
                    // column is read.
                    return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
            case 5: {
                // Unlike kind 6, the query is left unreleased here, because finalize releases it
                // for kind 5.
                Cursor cursor = androidx.room.util.DBUtil.query(SeriesDao_Impl.getDb(this.dao), this.query, false, null);
                try {
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only column 0 is read; any further columns are ignored.
                        list.add(Long.valueOf(cursor.getLong(0)));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
            case 6: {
                androidx.room.RoomDatabase db = SeriesDao_Impl.getDb(this.dao);
                androidx.room.RoomSQLiteQuery roomQuery = this.query;
                Cursor cursor = androidx.room.util.DBUtil.query(db, roomQuery, false, null);
                try {
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Same mapping as kind 5, except that the query is released below.
                        list.add(Long.valueOf(cursor.getLong(0)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
            // Same row mapping as kind 0, but the query is released after the cursor closes.
            default: {
                androidx.room.RoomDatabase db = SeriesDao_Impl.getDb(this.dao);
                androidx.room.RoomSQLiteQuery roomQuery = this.query;
                Cursor cursor = androidx.room.util.DBUtil.query(db, roomQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
                    int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seriesId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
                    int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new SeriesEntity(cursor.getLong(idIndex), cursor.getLong(playlistIdIndex), cursor.getLong(seriesIdIndex), cursor.getString(nameIndex), cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex), cursor.isNull(categoryNameIndex) ? null : cursor.getString(categoryNameIndex), cursor.getInt(positionIndex), cursor.isNull(ratingIndex) ? null : Double.valueOf(cursor.getDouble(ratingIndex)), cursor.getInt(isFavoriteIndex) != 0, cursor.isNull(lastModifiedIndex) ? null : Long.valueOf(cursor.getLong(lastModifiedIndex))));
                    }
                    return list;
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
        }
    }
}
