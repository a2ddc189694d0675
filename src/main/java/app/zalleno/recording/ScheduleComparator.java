/*
 * Supplies orderings used to sort slots, guide programs, program pairs, reminders, playlists, JSON
 * playlist entries, files, temperature entries, masked numbers, views and recordings. The kind
 * stored at construction decides which comparison compare performs, so a comparator must only be
 * given objects of that kind's type. Every branch delegates to ComparisonsKt.compareValues, which
 * places null before any non-null value.
 */
package app.zalleno.recording;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.data.reminders.ReminderManager;

import app.zalleno.sync.PlaylistRepository;
import series.PlaylistEntity;
import series.RecordingEntity;
import weather.TemperatureEntry;

import java.io.File;
import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlinx.serialization.json.JsonObject;
import util.PlaylistLabelKt;

/**
 * One comparator class offers fifteen behaviors chosen by $r8$classId. Each branch casts both
 * arguments to its own type.
 * The kinds R8 merged in from libraries (9, 13 and above) are kept in ScheduleComparatorLibraries,
 * out of the build.
 */
public final class ScheduleComparator implements Comparator {
    /**
     * Fixed at construction. An unhandled value is accepted here and only fails when compare is
     * first called.
     */
    public final int $r8$classId;

    public ScheduleComparator(int i) {
        this.$r8$classId = i;
    }

    /**
     * The repository argument is not kept. This constructor always yields kind 6, which calls the
     * static PlaylistRepository.sortKey.
     */
    public ScheduleComparator(PlaylistRepository playlistRepository) {
        this.$r8$classId = 6;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                return ComparisonsKt.compareValues(
                        ((Slot) obj).start,
                        ((Slot) obj2).start);
            case 1:
                return ComparisonsKt.compareValues(
                        ((Program) obj).start,
                        ((Program) obj2).start);
            case 2:
                // Kind 2 ignores each pair's first element, so pairs whose programs start at the
                // same time compare equal.
                return ComparisonsKt.compareValues(
                        ((Program) ((Pair) obj).getSecond()).start,
                        ((Program) ((Pair) obj2).getSecond()).start);
            case 3:
                // Kinds 3 and 4 order reminders the same way, ascending by start.
                return ComparisonsKt.compareValues(
                        ((ReminderManager.Reminder) obj).start,
                        ((ReminderManager.Reminder) obj2).start);
            case 4:
                return ComparisonsKt.compareValues(
                        ((ReminderManager.Reminder) obj).start,
                        ((ReminderManager.Reminder) obj2).start);
            case 5:
                PlaylistEntity playlistEntity = (PlaylistEntity) obj;
                // Playlists are compared by the label built from type, url and username, not by
                // any single raw field.
                String url =
                        PlaylistLabelKt.playlistLabel(
                                playlistEntity.type,
                                playlistEntity.url,
                                playlistEntity.username);
                PlaylistEntity playlistEntity2 = (PlaylistEntity) obj2;
                return ComparisonsKt.compareValues(
                        url,
                        PlaylistLabelKt.playlistLabel(
                                playlistEntity2.type,
                                playlistEntity2.url,
                                playlistEntity2.username));
            case 6:
                return ComparisonsKt.compareValues(PlaylistRepository.sortKey((JsonObject) obj), PlaylistRepository.sortKey((JsonObject) obj2));
            case 7:
                // The arguments are swapped, which gives descending name order: part-002.ts sorts
                // before part-001.ts.
                return ComparisonsKt.compareValues(
                        ((File) obj2).getName(),
                        ((File) obj).getName());
            case 8:
                return ComparisonsKt.compareValues(
                        ((TemperatureEntry) obj).time,
                        ((TemperatureEntry) obj2).time);
            case 10:
                // Only the low 16 bits count. For example, 65537 masks to 1, so it ties with 1 and
                // sorts before 2.
                return ComparisonsKt.compareValues(
                        ((Number) obj).intValue() & 65535,
                        ((Number) obj2).intValue() & 65535);
            case 11:
                // Views are ordered left to right by their left edge.
                return ComparisonsKt.compareValues(
                        ((View) obj).getLeft(),
                        ((View) obj2).getLeft());
            case 12:
                // Sorted by actual start time when known, else scheduled start; newest first
                RecordingEntity recordingEntity = (RecordingEntity) obj2;
                Long l = recordingEntity.startedAt;
                long first;
                if (l != null) {
                    first = l.longValue();
                } else {
                    first = recordingEntity.start;
                }
                RecordingEntity recordingEntity2 = (RecordingEntity) obj;
                Long l2 = recordingEntity2.startedAt;
                long second;
                if (l2 != null) {
                    second = l2.longValue();
                } else {
                    second = recordingEntity2.start;
                }
                // For example, a recording with startedAt 200 comes before one with no startedAt
                // and start 150, because 200 is compared as the later time.
                return ComparisonsKt.compareValues(first, second);
            default:
                // Kinds 9, 13 and above, and any other value no case handles, reach here.
                throw new IllegalArgumentException("ScheduleComparator kind " + this.$r8$classId);
        }
    }
}
