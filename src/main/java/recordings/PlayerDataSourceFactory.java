/*
 * Media3 factory that gives each new data source the recording activity's part list and wait flag,
 * through PlayerStateSupplier instances with labels 0 and 1, plus the same start position.
 */
package recordings;

import app.zalleno.ui.recordings.RecordingPlayerActivity;

public final class PlayerDataSourceFactory implements androidx.media3.datasource.DataSource.Factory {
    public final long start;
    public final RecordingPlayerActivity activity;

    public PlayerDataSourceFactory(long j, RecordingPlayerActivity recordingPlayerActivity) {
        this.start = j;
        this.activity = recordingPlayerActivity;
    }

    @Override
    public final androidx.media3.datasource.DataSource createDataSource() {
        RecordingPlayerActivity recordingPlayerActivity = this.activity;
        RecordingPlayerActivity.Companion.getClass();
        // Every call builds new suppliers and a new source, so start applies to each source's
        // first open at position 0.
        return new MultiPartFileDataSource(new PlayerStateSupplier(recordingPlayerActivity, 0), new PlayerStateSupplier(recordingPlayerActivity, 1), this.start);
    }
}
