/*
 * Runs one Room query on the database of a VodDao_Impl and maps the cursor to the type the chosen
 * kind needs. Kinds 0 and 1 give a List of VodFavRow read by column position, kind 2 gives a
 * single Integer, kind 3 a List of Long, kind 4 a List of String, and kind 5 and the default
 * branch a List of VodEntity read by column name. Every branch closes its cursor on both success
 * and failure. Kinds 0, 1, 2, 4 and 5 also release the statement at the end of call. Kind 3 and
 * the default branch hold the statement across calls, and finalize releases it for kinds 3 and 6.
 */
package series;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import app.zalleno.data.db.VodDao_Impl;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class VodQueryCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final int kind;
    public final VodDao_Impl dao;

    /**
     * kind picks the branch in call and whether finalize releases the statement.
     */
    public VodQueryCallable(VodDao_Impl vodDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = vodDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        VodDao_Impl vodDao_Impl = this.dao;
        switch (i) {
            case 0:
                // Room's false flag leaves the cursor uncopied, and the null passes no
                // cancellation signal.
                Cursor cursor = DBUtil.query(VodDao_Impl.getDb(vodDao_Impl), roomSQLiteQuery, false, null);
                try {
                    int count = cursor.getCount();
                    // Presized to the row count, so adding rows never grows the list.
                    ArrayList arrayList = new ArrayList(count);
                    while (cursor.moveToNext()) {
                        // Columns are read by position, so the query must select id, playlistId,
                        // streamUrl and the flag in that order. A flag of 0 becomes false and any
                        // other int true. A NULL streamUrl makes the VodFavRow constructor throw.
                        arrayList.add(new VodFavRow(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getInt(3) != 0));
                    }
                    // Cleanup runs on both paths. The catch closes and releases too, then
                    // rethrows, so a mapping failure still frees the cursor and statement.
                    cursor.close();
                    roomSQLiteQuery.release();
                    return arrayList;
                } catch (Throwable th) {
                    cursor.close();
                    roomSQLiteQuery.release();
                    throw th;
                }
            // Same mapping as kind 0, used for a second statement that yields the same row shape.
            case 1:
                Cursor cursor2 = DBUtil.query(VodDao_Impl.getDb(vodDao_Impl), roomSQLiteQuery, false, null);
                try {
                    int count2 = cursor2.getCount();
                    ArrayList arrayList2 = new ArrayList(count2);
                    while (cursor2.moveToNext()) {
                        arrayList2.add(new VodFavRow(cursor2.getLong(0), cursor2.getLong(1), cursor2.getString(2), cursor2.getInt(3) != 0));
                    }
                    cursor2.close();
                    roomSQLiteQuery.release();
                    return arrayList2;
                } catch (Throwable th2) {
                    cursor2.close();
                    roomSQLiteQuery.release();
                    throw th2;
                }
            case 2:
                Cursor cursor3 = DBUtil.query(VodDao_Impl.getDb(vodDao_Impl), roomSQLiteQuery, false, null);
                try {
                    // With no row the result is 0. Otherwise the first column of the first row is
                    // boxed as the Integer result.
                    return Integer.valueOf(cursor3.moveToFirst() ? cursor3.getInt(0) : 0);
                } finally {
                    // The finally block closes and releases on every exit, including a thrown
                    // read.
                    cursor3.close();
                    roomSQLiteQuery.release();
                }
            case 3:
                Cursor cursor4 = DBUtil.query(VodDao_Impl.getDb(vodDao_Impl), roomSQLiteQuery, false, null);
                try {
                    int count3 = cursor4.getCount();
                    ArrayList arrayList3 = new ArrayList(count3);
                    while (cursor4.moveToNext()) {
                        // Single-column result, e.g. rows 5 and 9 give the list [5, 9].
                        arrayList3.add(Long.valueOf(cursor4.getLong(0)));
                    }
                    // Only the cursor is closed here; the statement stays held for finalize.
                    cursor4.close();
                    return arrayList3;
                } catch (Throwable th3) {
                    cursor4.close();
                    throw th3;
                }
            case 4:
                Cursor cursor5 = DBUtil.query(VodDao_Impl.getDb(vodDao_Impl), roomSQLiteQuery, false, null);
                try {
                    int count4 = cursor5.getCount();
                    ArrayList arrayList4 = new ArrayList(count4);
                    while (cursor5.moveToNext()) {
                        // getString keeps a NULL column as a null element in the list.
                        arrayList4.add(cursor5.getString(0));
                    }
                    cursor5.close();
                    roomSQLiteQuery.release();
                    return arrayList4;
                } catch (Throwable th4) {
                    cursor5.close();
                    roomSQLiteQuery.release();
                    throw th4;
                }
            case 5:
                Cursor cursor6 = DBUtil.query(VodDao_Impl.getDb(vodDao_Impl), roomSQLiteQuery, false, null);
                try {
                    // Lookup by name makes column order irrelevant. A missing column makes
                    // CursorUtil throw, which the catch cleans up after.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "id");
                    int playlistIdColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "playlistId");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "name");
                    int streamUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "streamUrl");
                    int iconColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "icon");
                    int categoryNameColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "categoryName");
                    int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "position");
                    int ratingColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "rating");
                    int isFavoriteColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "isFavorite");
                    ArrayList arrayList5 = new ArrayList(cursor6.getCount());
                    while (cursor6.moveToNext()) {
                        long j = cursor6.getLong(idColumn);
                        long j2 = cursor6.getLong(playlistIdColumn);
                        String string = cursor6.getString(nameColumn);
                        String string2 = cursor6.getString(streamUrlColumn);
                        // Only the nullable fields are checked with isNull. A NULL name or
                        // streamUrl reaches the VodEntity constructor and throws there.
                        String string3 = cursor6.isNull(iconColumn) ? null : cursor6.getString(iconColumn);
                        String string4 = cursor6.isNull(categoryNameColumn) ? null : cursor6.getString(categoryNameColumn);
                        int i6 = cursor6.getInt(positionColumn);
                        // A NULL rating stays null, so it is not confused with a rating of 0.0.
                        Double valueOf = cursor6.isNull(ratingColumn) ? null : Double.valueOf(cursor6.getDouble(ratingColumn));
                        // The flag is stored as an int, and any nonzero value is favorite.
                        boolean z = cursor6.getInt(isFavoriteColumn) != 0;
                        arrayList5.add(new VodEntity(j, j2, string, string2, string3, string4, i6, valueOf, z));
                    }
                    cursor6.close();
                    roomSQLiteQuery.release();
                    return arrayList5;
                } catch (Throwable th5) {
                    cursor6.close();
                    roomSQLiteQuery.release();
                    throw th5;
                }
            default:
                // Same VodEntity mapping as kind 5, but the statement is not released in call.
                Cursor cursor7 = DBUtil.query(VodDao_Impl.getDb(vodDao_Impl), roomSQLiteQuery, false, null);
                try {
                    int idColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "id");
                    int playlistIdColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "playlistId");
                    int nameColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "name");
                    int streamUrlColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "streamUrl");
                    int iconColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "icon");
                    int categoryNameColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "categoryName");
                    int positionColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "position");
                    int ratingColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "rating");
                    int isFavoriteColumn2 = CursorUtil.getColumnIndexOrThrow(cursor7, "isFavorite");
                    ArrayList arrayList6 = new ArrayList(cursor7.getCount());
                    while (cursor7.moveToNext()) {
                        long j3 = cursor7.getLong(idColumn2);
                        long j4 = cursor7.getLong(playlistIdColumn2);
                        String string5 = cursor7.getString(nameColumn2);
                        String string6 = cursor7.getString(streamUrlColumn2);
                        String string7 = cursor7.isNull(iconColumn2) ? null : cursor7.getString(iconColumn2);
                        String string8 = cursor7.isNull(categoryNameColumn2) ? null : cursor7.getString(categoryNameColumn2);
                        int i7 = cursor7.getInt(positionColumn2);
                        Double valueOf2 = cursor7.isNull(ratingColumn2) ? null : Double.valueOf(cursor7.getDouble(ratingColumn2));
                        boolean z2 = cursor7.getInt(isFavoriteColumn2) != 0;
                        arrayList6.add(new VodEntity(j3, j4, string5, string6, string7, string8, i7, valueOf2, z2));
                    }
                    return arrayList6;
                } finally {
                    // Closes the cursor on success or failure; the statement stays held.
                    cursor7.close();
                }
        }
    }

    // Kinds 3 and 6 do not release their statement in call(); it is released here.
    @Override
    public void finalize() throws Throwable {
        // Runs only when the garbage collector reclaims the instance, at no fixed time. Kinds
        // other than 3 and 6 fall through to Object.finalize and release nothing.
        switch (this.kind) {
            case 3:
                this.statement.release();
                return;
            case 6:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
