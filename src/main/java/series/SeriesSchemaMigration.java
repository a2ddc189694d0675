/*
 * Room migration whose variant field picks one of six schema or data steps, so a single class
 * serves several version jumps. Most variants only add columns or tables. Variant 3 reads every
 * playlist, decrypts its URL and login, removes those credentials from stored stream URLs in
 * channels and vod_streams, and writes the playlist fields back encrypted. Variant 4 adds program
 * metadata columns and then derives their values from text already in titles and descriptions.
 */
package series;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.iptv.model.Credentials;
import app.iptv.model.UrlCredentialsParser;
import app.zalleno.data.db.AppDatabase;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import security.AesStringEncryptor;

import java.util.ArrayList;
import java.util.Iterator;

public final class SeriesSchemaMigration extends Migration {
    /**
     * Chooses the branch in migrate: 0 to 4 pick the numbered cases, and any other value,
     * including negatives, falls to the default branch that creates the series tables.
     */
    public final int variant;

    public SeriesSchemaMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase db) {
        switch (this.variant) {
            case 0:
                // series_watch must already exist, as the default branch creates it; SQLite
                // rejects ALTER TABLE on a missing table, so the default variant has to run before
                // this one.
                db.execSQL("ALTER TABLE series ADD COLUMN lastModified INTEGER");
                db.execSQL("ALTER TABLE series_watch ADD COLUMN lastModified INTEGER");
                return;
            case 1:
                db.execSQL("ALTER TABLE channels ADD COLUMN archiveDays INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE channels ADD COLUMN catchupUrl TEXT");
                db.execSQL("ALTER TABLE channels ADD COLUMN catchupTz TEXT");
                return;
            case 2: {
                // Executes each statement of AppDatabase.RECORDINGS_SQL in list order; a failing
                // statement throws and stops the rest.
                Iterator it = AppDatabase.RECORDINGS_SQL.iterator();
                while (it.hasNext()) {
                    db.execSQL((String) it.next());
                }
                return;
            }
            case 3: {
                // Replaces plain credentials in stream URLs with placeholders and re-encrypts the playlist fields.
                ArrayList<PlaylistRow> rows = new ArrayList<>();
                // All playlist rows are copied into memory and the cursor is closed before any
                // UPDATE runs, so no write happens while this read cursor is open.
                Cursor cursor = db.query("SELECT id, type, url, username, password, epgUrl FROM playlists");
                try {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        String type = cursor.getString(1);
                        Intrinsics.checkNotNullExpressionValue(type, "getString(...)");
                        String url = cursor.getString(2);
                        Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                        String username = cursor.isNull(3) ? null : cursor.getString(3);
                        String password = cursor.isNull(4) ? null : cursor.getString(4);
                        String epgUrl = cursor.isNull(5) ? null : cursor.getString(5);
                        rows.add(new PlaylistRow(id, type, url, username, password, epgUrl));
                    }
                } catch (Throwable e) {
                    // closeFinally closes the cursor and attaches any close error to e as
                    // suppressed, then e is rethrown.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(cursor, null);
                for (PlaylistRow row : rows) {
                    AesStringEncryptor encryptor = AesStringEncryptor.INSTANCE;
                    // When decrypt returns null, url, username and password keep the stored value.
                    String url = encryptor.decrypt(row.url);
                    if (url == null) {
                        url = row.url;
                    }
                    String username = encryptor.decrypt(row.username);
                    if (username == null) {
                        username = row.username;
                    }
                    String password = encryptor.decrypt(row.password);
                    if (password == null) {
                        password = row.password;
                    }
                    // When parseCredentials returns null, stream URLs are left untouched, but the
                    // playlist fields below are still re-encrypted.
                    Credentials credentials = UrlCredentialsParser.parseCredentials(row.type, url, username, password);
                    long playlistId = row.id;
                    if (credentials != null) {
                        Iterator tables = CollectionsKt.listOf(new String[]{"channels", "vod_streams"}).iterator();
                        while (tables.hasNext()) {
                            final String table = (String) tables.next();
                            // Every occurrence of the segment /user/pass/ becomes the fixed
                            // /{otv:u}/{otv:p}/ segment, e.g. with login u1 and p1,
                            // …/live/u1/p1/42.ts becomes …/live/{otv:u}/{otv:p}/42.ts; only rows
                            // of this playlist are touched.
                            db.execSQL("UPDATE " + table + " SET streamUrl = REPLACE(streamUrl, ?, ?) WHERE playlistId = ?",
                                    new Object[]{"/" + credentials.username + "/" + credentials.password + "/",
                                            "/{otv:u}/{otv:p}/", Long.valueOf(playlistId)});
                            // Inside the quoted LIKE pattern the ? is a literal character, not a
                            // bind marker, so the query has one argument and matches URLs whose
                            // query string contains password=.
                            String selectSql = "SELECT id, streamUrl FROM " + table + " WHERE playlistId = ? AND streamUrl LIKE '%?%password=%'";
                            Object[] selectArgs = {Long.valueOf(playlistId)};
                            Intrinsics.checkNotNullParameter(selectSql, "query");
                            Cursor urlCursor = db.query(new SimpleSQLiteQuery(selectSql, selectArgs));
                            ArrayList<Pair<Long, String>> updates = new ArrayList<>();
                            try {
                                while (urlCursor.moveToNext()) {
                                    String streamUrl = urlCursor.getString(1);
                                    Intrinsics.checkNotNull(streamUrl);
                                    String placeholderUrl = UrlCredentialsParser.applyPlaceholders(streamUrl, credentials);
                                    // Only URLs that applyPlaceholders changes are queued, and
                                    // they are written after the cursor closes, keeping reads and
                                    // writes apart as above.
                                    if (!Intrinsics.areEqual(placeholderUrl, streamUrl)) {
                                        long rowId = urlCursor.getLong(0);
                                        updates.add(new Pair<>(Long.valueOf(rowId), placeholderUrl));
                                    }
                                }
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(urlCursor, e);
                                throw e;
                            }
                            CloseableKt.closeFinally(urlCursor, null);
                            for (Pair<Long, String> update : updates) {
                                final long rowId = ((Number) update.getFirst()).longValue();
                                final String newUrl = update.getSecond();
                                db.execSQL("UPDATE " + table + " SET streamUrl = ? WHERE id = ?", new Object[]{newUrl, Long.valueOf(rowId)});
                            }
                        }
                    }
                    // url cannot be null here, since both the decrypted value and the fallback
                    // row.url were checked, so it goes through encrypt; the three nullable columns
                    // use encryptIfNotNull.
                    String encryptedUrl = AesStringEncryptor.INSTANCE.encrypt(url);
                    String encryptedUsername = AesStringEncryptor.encryptIfNotNull(username);
                    String encryptedPassword = AesStringEncryptor.encryptIfNotNull(password);
                    String epgUrl = row.epgUrl;
                    // epgUrl takes the decrypted value when decrypt returns non-null and otherwise
                    // keeps the stored one, then is encrypted like the others.
                    String decryptedEpgUrl = AesStringEncryptor.INSTANCE.decrypt(epgUrl);
                    if (decryptedEpgUrl != null) {
                        epgUrl = decryptedEpgUrl;
                    }
                    String encryptedEpgUrl = AesStringEncryptor.encryptIfNotNull(epgUrl);
                    db.execSQL("UPDATE playlists SET url = ?, username = ?, password = ?, epgUrl = ? WHERE id = ?",
                            new Object[]{encryptedUrl, encryptedUsername, encryptedPassword, encryptedEpgUrl, Long.valueOf(playlistId)});
                }
                return;
            }
            case 4: {
                db.execSQL("ALTER TABLE epg_programs ADD COLUMN season INTEGER");
                db.execSQL("ALTER TABLE epg_programs ADD COLUMN episode INTEGER");
                // isNew and isLive are NOT NULL with default 0, so every existing program starts
                // unflagged until the marker pass below sets them.
                db.execSQL("ALTER TABLE epg_programs ADD COLUMN isNew INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE epg_programs ADD COLUMN isLive INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE epg_programs ADD COLUMN rating TEXT");
                db.execSQL("ALTER TABLE epg_programs ADD COLUMN hasCc INTEGER NOT NULL DEFAULT 0");
                // Moves marker text out of titles and descriptions into the matching flag column.
                Iterator markers = CollectionsKt.listOf(new Pair[]{new Pair<>("\u1d38\u1da6\u1d5b\u1d49", "isLive"), new Pair<>("\u1d3a\u1d49\u02b7", "isNew")}).iterator();
                while (markers.hasNext()) {
                    Pair pair = (Pair) markers.next();
                    String marker = (String) pair.getFirst();
                    final String column = (String) pair.getSecond();
                    // The column name comes from the fixed list, so concatenation only ever yields
                    // isLive or isNew. Matching titles get the flag set to 1, every marker
                    // occurrence removed and the result trimmed; the description pass runs
                    // separately, so a marker in either field sets the flag.
                    db.execSQL("UPDATE epg_programs SET " + column + " = 1, title = TRIM(REPLACE(title, ?, '')) WHERE title LIKE ?", new Object[]{marker, "%" + marker + "%"});
                    db.execSQL("UPDATE epg_programs SET " + column + " = 1, description = TRIM(REPLACE(description, ?, '')) WHERE description LIKE ?", new Object[]{marker, "%" + marker + "%"});
                }
                // Runs after marker removal so that a trimmed description can start with the
                // season code. Example: 'S01 E05 Pilot' matches; characters 2-3 give season 1,
                // characters 6-7 give episode 5, and text from position 9 gives Pilot.
                db.execSQL("UPDATE epg_programs SET season = CAST(substr(description, 2, 2) AS INTEGER), episode = CAST(substr(description, 6, 2) AS INTEGER), description = TRIM(substr(description, 9)) WHERE description GLOB 'S[0-9][0-9] E[0-9][0-9] *'");
                // Three-digit episodes fail the previous GLOB, which needs a space after two
                // digits; 'S02 E105 Title' gives season 2, episode 105 from characters 6-8, and
                // Title from position 10.
                db.execSQL("UPDATE epg_programs SET season = CAST(substr(description, 2, 2) AS INTEGER), episode = CAST(substr(description, 6, 3) AS INTEGER), description = TRIM(substr(description, 10)) WHERE description GLOB 'S[0-9][0-9] E[0-9][0-9][0-9] *'");
                return;
            }
            default:
                // IF NOT EXISTS lets this branch run without error where the tables already exist;
                // the composite primary keys allow one row per episode and one per series within a
                // playlist.
                db.execSQL("CREATE TABLE IF NOT EXISTS `series_episodes` (`playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `episodeId` TEXT NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `seriesId`, `episodeId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `series_watch` (`playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `checkedAt` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `seriesId`))");
                return;
        }
    }
}
