/*
 * Immutable projection of a series row that carries only its three identifiers and its favorite
 * flag, with equality and hashing over all four fields.
 */
package series;

/** Id and favorite flag of a series row. */
public final class SeriesFavRow {
    public final long id;
    public final long playlistId;
    public final long seriesId;
    /**
     * A primitive boolean, matching the isFavorite column that SeriesFavoriteMigration adds as
     * INTEGER NOT NULL DEFAULT 0, so it never holds null.
     */
    public final boolean isFavorite;

    /**
     * No validation: any ids, including zero or negative ones, are stored as given.
     */
    public SeriesFavRow(long id, long playlistId, long seriesId, boolean isFavorite) {
        this.id = id;
        this.playlistId = playlistId;
        this.seriesId = seriesId;
        this.isFavorite = isFavorite;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeriesFavRow)) {
            return false;
        }
        SeriesFavRow seriesFavRow = (SeriesFavRow) other;
        if (this.id != seriesFavRow.id) {
            return false;
        }
        if (this.playlistId != seriesFavRow.playlistId) {
            return false;
        }
        if (this.seriesId != seriesFavRow.seriesId) {
            return false;
        }
        if (this.isFavorite != seriesFavRow.isFavorite) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;
        // Worked example: id 1, playlistId 2, seriesId 3 and favorite true give
        // ((1*31+2)*31+3)*31+1231 = 31806+1231 = 33037; favorite false gives 33043.
        return ((((((int) (id ^ (id >>> 32))) * 31) + ((int) (playlistId ^ (playlistId >>> 32)))) * 31) + ((int) (seriesId ^ (seriesId >>> 32)))) * 31 + (this.isFavorite ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        long id = this.id;
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;

        StringBuilder sb = new StringBuilder("SeriesFavRow(id=");
        sb.append(id);
        sb.append(", playlistId=");
        sb.append(playlistId);
        sb.append(", seriesId=");
        sb.append(seriesId);
        sb.append(", isFavorite=");
        sb.append(this.isFavorite);
        sb.append(")");

        return sb.toString();
    }
}
