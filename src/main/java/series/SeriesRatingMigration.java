/*
 * Room migration for the versions given to its constructor, running two ALTER TABLE statements in
 * order; existing rows get NULL in the new rating columns.
 */
package series;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** Adds the nullable REAL rating column to vod_streams and series. */
public final class SeriesRatingMigration extends Migration {

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE vod_streams ADD COLUMN rating REAL");
        db.execSQL("ALTER TABLE series ADD COLUMN rating REAL");
    }

    public SeriesRatingMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
