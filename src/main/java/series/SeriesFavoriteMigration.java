package series;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** Adds the isFavorite flag column (INTEGER NOT NULL DEFAULT 0) to vod_streams and series. */
public final class SeriesFavoriteMigration extends Migration {

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE vod_streams ADD COLUMN isFavorite INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE series ADD COLUMN isFavorite INTEGER NOT NULL DEFAULT 0");
    }

    public SeriesFavoriteMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
