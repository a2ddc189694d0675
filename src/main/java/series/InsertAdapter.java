/*
 * Gives Room's EntityInsertionAdapter the INSERT text and the parameter binding for one of nine
 * tables, chosen by `variant`. Room compiles the statement from createQuery and calls bind once
 * per entity before executing it. Both switches must therefore map each variant to the same table:
 * 0 channels, 1 epg_programs, 2 series_episodes, 3 series_watch, 4 playlists, 5 recordings, 6
 * recording_rules, 7 series, anything else vod_streams. Placeholders are numbered from 1 in the
 * query's column order, and bind fills them in that order.
 */
package series;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

// Insert adapter for all entity tables; the variant selects the table and how an entity is bound.
public final class InsertAdapter extends EntityInsertionAdapter {
    /**
     * Fixed at construction; the same value picks the SQL in createQuery and the entity cast in
     * bind. If it disagrees with the entities actually passed in, the cast in bind fails.
     */
    public final int variant;

    /**
     * The database goes to the superclass, which compiles and caches the statement built from
     * createQuery.
     */
    public InsertAdapter(final RoomDatabase database, final int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        // Any variant outside 0–7, negatives included, falls through to the vod_streams insert.
        switch (this.variant) {
            case 0: {
                // nullif(?, 0) turns an id of 0 into NULL, so 0 is never stored as an id. An id
                // such as 42 is kept as given, and OR REPLACE then deletes any existing row it
                // clashes with on a unique constraint before inserting.
                return "INSERT OR REPLACE INTO `channels` (`id`,`playlistId`,`name`,`streamUrl`,`logoUrl`,`groupTitle`,`epgChannelId`,`position`,`isFavorite`,`archiveDays`,`catchupUrl`,`catchupTz`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 1: {
                // Thirteen placeholders, with the same nullif(?, 0) id rule and OR REPLACE
                // conflict handling as channels.
                return "INSERT OR REPLACE INTO `epg_programs` (`id`,`playlistId`,`epgChannelId`,`title`,`description`,`start`,`stop`,`season`,`episode`,`isNew`,`isLive`,`rating`,`hasCc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 2: {
                // There is no id column here. OR IGNORE skips a row that would break a unique
                // constraint instead of replacing it, so an episode row already present keeps its
                // stored isNew value.
                return "INSERT OR IGNORE INTO `series_episodes` (`playlistId`,`seriesId`,`episodeId`,`isNew`) VALUES (?,?,?,?)";
            }
            case 3: {
                // There is no id column; OR REPLACE swaps a conflicting row for this one, carrying
                // the new checkedAt and lastModified.
                return "INSERT OR REPLACE INTO `series_watch` (`playlistId`,`seriesId`,`checkedAt`,`lastModified`) VALUES (?,?,?,?)";
            }
            case 4: {
                // Eight placeholders; a zero id becomes NULL through nullif, as in the other
                // tables with an id column.
                return "INSERT OR REPLACE INTO `playlists` (`id`,`name`,`type`,`url`,`username`,`password`,`epgUrl`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
            case 5: {
                // Twenty-six placeholders. OR ABORT makes a constraint conflict stop the statement
                // and raise an error, rather than replacing or skipping the row.
                return "INSERT OR ABORT INTO `recordings` (`id`,`playlistId`,`channelId`,`channelKey`,`channelName`,`logoUrl`,`title`,`description`,`season`,`episode`,`episodeKey`,`start`,`stop`,`recStart`,`recStop`,`status`,`reason`,`storage`,`files`,`bytes`,`ruleId`,`resumeMs`,`watched`,`startedAt`,`endedAt`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 6: {
                // Same OR ABORT behaviour as recordings, with twelve placeholders.
                return "INSERT OR ABORT INTO `recording_rules` (`id`,`kind`,`playlistId`,`channelId`,`channelKey`,`channelName`,`logoUrl`,`title`,`weekday`,`minuteOfDay`,`newOnly`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 7: {
                return "INSERT OR REPLACE INTO `series` (`id`,`playlistId`,`seriesId`,`name`,`cover`,`categoryName`,`position`,`rating`,`isFavorite`,`lastModified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
            default: {
                // Nine placeholders, with the same nullif and OR REPLACE rules as channels.
                return "INSERT OR REPLACE INTO `vod_streams` (`id`,`playlistId`,`name`,`streamUrl`,`icon`,`categoryName`,`position`,`rating`,`isFavorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        }
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object passthrough) {
        // Each case casts passthrough to the entity type paired with the matching createQuery case
        // and binds every placeholder; a wrong type throws ClassCastException.
        switch (this.variant) {
            case 0: {
                final ChannelEntity entity = (ChannelEntity)passthrough;
                // Placeholder 1 feeds nullif(?, 0), so binding 0 stores NULL, not 0.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.playlistId);
                statement.bindString(3, entity.name);
                statement.bindString(4, entity.streamUrl);
                final String logoUrl = entity.logoUrl;
                // Optional text is bound as SQL NULL when absent, so every placeholder receives a
                // value for each entity; columns 6, 7, 11 and 12 follow the same pattern.
                if (logoUrl != null) {
                    statement.bindString(5, logoUrl);
                }
                else {
                    statement.bindNull(5);
                }
                final String groupTitle = entity.groupTitle;
                if (groupTitle != null) {
                    statement.bindString(6, groupTitle);
                }
                else {
                    statement.bindNull(6);
                }
                final String epgChannelId = entity.epgChannelId;
                if (epgChannelId != null) {
                    statement.bindString(7, epgChannelId);
                }
                else {
                    statement.bindNull(7);
                }
                statement.bindLong(8, entity.position);
                // Booleans are stored as integers: true binds 1 and false binds 0.
                statement.bindLong(9, entity.isFavorite ? 1L : 0L);
                statement.bindLong(10, entity.archiveDays);
                final String catchupUrl = entity.catchupUrl;
                if (catchupUrl != null) {
                    statement.bindString(11, catchupUrl);
                }
                else {
                    statement.bindNull(11);
                }
                final String catchupTz = entity.catchupTz;
                if (catchupTz != null) {
                    statement.bindString(12, catchupTz);
                }
                else {
                    statement.bindNull(12);
                }
                return;
            }
            case 1: {
                final Program program = (Program)passthrough;
                statement.bindLong(1, program.id);
                statement.bindLong(2, program.playlistId);
                // epgChannelId and title go straight to bindString with no null check, unlike
                // description and rating.
                statement.bindString(3, program.epgChannelId);
                statement.bindString(4, program.title);
                final String description = program.description;
                if (description != null) {
                    statement.bindString(5, description);
                }
                else {
                    statement.bindNull(5);
                }
                statement.bindLong(6, program.start);
                statement.bindLong(7, program.stop);
                // For boxed Integer fields, a value such as 3 binds as the long 3, and null binds
                // SQL NULL.
                final Integer season = program.season;
                if (season != null) {
                    statement.bindLong(8, season.intValue());
                }
                else {
                    statement.bindNull(8);
                }
                final Integer episode = program.episode;
                if (episode != null) {
                    statement.bindLong(9, episode.intValue());
                }
                else {
                    statement.bindNull(9);
                }
                statement.bindLong(10, program.isNew ? 1L : 0L);
                statement.bindLong(11, program.isLive ? 1L : 0L);
                final String rating = program.rating;
                if (rating != null) {
                    statement.bindString(12, rating);
                }
                else {
                    statement.bindNull(12);
                }
                // hasCc fills the thirteenth and last placeholder, also as 1 or 0.
                statement.bindLong(13, program.hasCc ? 1L : 0L);
                return;
            }
            case 2: {
                // Binds the four columns in query order; there is no id placeholder to fill.
                final SeriesEpisodeEntity entity = (SeriesEpisodeEntity)passthrough;
                statement.bindLong(1, entity.playlistId);
                statement.bindLong(2, entity.seriesId);
                statement.bindString(3, entity.episodeId);
                statement.bindLong(4, entity.isNew ? 1L : 0L);
                return;
            }
            case 3: {
                final SeriesWatchEntity entity = (SeriesWatchEntity)passthrough;
                statement.bindLong(1, entity.playlistId);
                statement.bindLong(2, entity.seriesId);
                statement.bindLong(3, entity.checkedAt);
                // A null Long binds SQL NULL; any other value is unboxed, so 123 binds as the long
                // 123.
                final Long lastModified = entity.lastModified;
                if (lastModified != null) {
                    statement.bindLong(4, lastModified);
                }
                else {
                    statement.bindNull(4);
                }
                return;
            }
            case 4: {
                // Columns 5–7 may be NULL, while name, type and url are bound directly with
                // bindString.
                final PlaylistEntity entity = (PlaylistEntity)passthrough;
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.name);
                statement.bindString(3, entity.type);
                statement.bindString(4, entity.url);
                final String username = entity.username;
                if (username != null) {
                    statement.bindString(5, username);
                }
                else {
                    statement.bindNull(5);
                }
                final String password = entity.password;
                if (password != null) {
                    statement.bindString(6, password);
                }
                else {
                    statement.bindNull(6);
                }
                final String epgUrl = entity.epgUrl;
                if (epgUrl != null) {
                    statement.bindString(7, epgUrl);
                }
                else {
                    statement.bindNull(7);
                }
                // createdAt fills placeholder 8, the last one in the playlists query.
                statement.bindLong(8, entity.createdAt);
                return;
            }
            case 5: {
                // All 26 placeholders are bound in query order. channelName, title and status use
                // bindString directly, and the other text and boxed number fields fall back to
                // NULL.
                final RecordingEntity entity = (RecordingEntity)passthrough;
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.playlistId);
                statement.bindLong(3, entity.channelId);
                final String channelKey = entity.channelKey;
                if (channelKey != null) {
                    statement.bindString(4, channelKey);
                }
                else {
                    statement.bindNull(4);
                }
                statement.bindString(5, entity.channelName);
                final String logoUrl = entity.logoUrl;
                if (logoUrl != null) {
                    statement.bindString(6, logoUrl);
                }
                else {
                    statement.bindNull(6);
                }
                statement.bindString(7, entity.title);
                final String description = entity.description;
                if (description != null) {
                    statement.bindString(8, description);
                }
                else {
                    statement.bindNull(8);
                }
                final Integer season = entity.season;
                if (season != null) {
                    statement.bindLong(9, season.intValue());
                }
                else {
                    statement.bindNull(9);
                }
                final Integer episode = entity.episode;
                if (episode != null) {
                    statement.bindLong(10, episode.intValue());
                }
                else {
                    statement.bindNull(10);
                }
                final String episodeKey = entity.episodeKey;
                if (episodeKey != null) {
                    statement.bindString(11, episodeKey);
                }
                else {
                    statement.bindNull(11);
                }
                statement.bindLong(12, entity.start);
                statement.bindLong(13, entity.stop);
                statement.bindLong(14, entity.recStart);
                statement.bindLong(15, entity.recStop);
                statement.bindString(16, entity.status);
                final String reason = entity.reason;
                if (reason != null) {
                    statement.bindString(17, reason);
                }
                else {
                    statement.bindNull(17);
                }
                final String storage = entity.storage;
                if (storage != null) {
                    statement.bindString(18, storage);
                }
                else {
                    statement.bindNull(18);
                }
                final String files = entity.files;
                if (files != null) {
                    statement.bindString(19, files);
                }
                else {
                    statement.bindNull(19);
                }
                // bytes and resumeMs are primitives and are always bound as numbers; ruleId,
                // startedAt and endedAt are boxed and may be NULL.
                statement.bindLong(20, entity.bytes);
                final Long ruleId = entity.ruleId;
                if (ruleId != null) {
                    statement.bindLong(21, (long)ruleId);
                }
                else {
                    statement.bindNull(21);
                }
                statement.bindLong(22, entity.resumeMs);
                statement.bindLong(23, entity.watched ? 1L : 0L);
                final Long startedAt = entity.startedAt;
                if (startedAt != null) {
                    statement.bindLong(24, (long)startedAt);
                }
                else {
                    statement.bindNull(24);
                }
                final Long endedAt = entity.endedAt;
                if (endedAt != null) {
                    statement.bindLong(25, (long)endedAt);
                }
                else {
                    statement.bindNull(25);
                }
                statement.bindLong(26, entity.createdAt);
                return;
            }
            case 6: {
                // kind, channelKey, channelName and title are bound directly. logoUrl, weekday and
                // minuteOfDay may be NULL, and newOnly becomes 1 or 0.
                final RecordingRuleEntity entity = (RecordingRuleEntity)passthrough;
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.kind);
                statement.bindLong(3, entity.playlistId);
                statement.bindLong(4, entity.channelId);
                statement.bindString(5, entity.channelKey);
                statement.bindString(6, entity.channelName);
                final String logoUrl = entity.logoUrl;
                if (logoUrl != null) {
                    statement.bindString(7, logoUrl);
                }
                else {
                    statement.bindNull(7);
                }
                statement.bindString(8, entity.title);
                final Integer weekday = entity.weekday;
                if (weekday != null) {
                    statement.bindLong(9, weekday.intValue());
                }
                else {
                    statement.bindNull(9);
                }
                final Integer minuteOfDay = entity.minuteOfDay;
                if (minuteOfDay != null) {
                    statement.bindLong(10, minuteOfDay.intValue());
                }
                else {
                    statement.bindNull(10);
                }
                statement.bindLong(11, entity.newOnly ? 1L : 0L);
                statement.bindLong(12, entity.createdAt);
                return;
            }
            case 7: {
                final SeriesEntity entity = (SeriesEntity)passthrough;
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.playlistId);
                statement.bindLong(3, entity.seriesId);
                statement.bindString(4, entity.name);
                final String cover = entity.cover;
                if (cover != null) {
                    statement.bindString(5, cover);
                }
                else {
                    statement.bindNull(5);
                }
                final String categoryName = entity.categoryName;
                if (categoryName != null) {
                    statement.bindString(6, categoryName);
                }
                else {
                    statement.bindNull(6);
                }
                statement.bindLong(7, entity.position);
                // rating is a boxed Double and goes through bindDouble, so 7.5 stays 7.5; null
                // binds SQL NULL.
                final Double rating = entity.rating;
                if (rating != null) {
                    statement.bindDouble(8, (double)rating);
                }
                else {
                    statement.bindNull(8);
                }
                statement.bindLong(9, entity.isFavorite ? 1L : 0L);
                final Long lastModified = entity.lastModified;
                if (lastModified != null) {
                    statement.bindLong(10, (long)lastModified);
                }
                else {
                    statement.bindNull(10);
                }
                return;
            }
            default: {
                // Default branch: every variant not in 0–7 expects a VodEntity, matching the
                // vod_streams query.
                final VodEntity entity = (VodEntity)passthrough;
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.playlistId);
                statement.bindString(3, entity.name);
                statement.bindString(4, entity.streamUrl);
                final String icon = entity.icon;
                if (icon != null) {
                    statement.bindString(5, icon);
                }
                else {
                    statement.bindNull(5);
                }
                final String categoryName = entity.categoryName;
                if (categoryName != null) {
                    statement.bindString(6, categoryName);
                }
                else {
                    statement.bindNull(6);
                }
                statement.bindLong(7, entity.position);
                final Double rating = entity.rating;
                if (rating != null) {
                    statement.bindDouble(8, (double)rating);
                }
                else {
                    statement.bindNull(8);
                }
                // This is the last of nine placeholders; the switch simply ends, since nothing
                // follows in this void method.
                statement.bindLong(9, entity.isFavorite ? 1L : 0L);
            }
        }
    }
}
