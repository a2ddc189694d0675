package app.zalleno.recording;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.data.reminders.ReminderManager$Reminder;

import app.zalleno.sync.PlaylistRepository;
import series.PlaylistEntity;
import series.RecordingEntity;
import weather.TemperatureEntry;

import java.io.File;
import java.util.Comparator;

/**
 * One comparator class offers fifteen behaviors chosen by $r8$classId. Each branch casts both
 * arguments to its own type.
 */
public final class ScheduleComparator implements Comparator {
    public final int $r8$classId;

    public ScheduleComparator(int i) {
        this.$r8$classId = i;
    }

    /**
     * The repository argument is ignored. This constructor always selects branch 6, which calls
     * the static sortKey.
     */
    public ScheduleComparator(PlaylistRepository playlistRepository) {
        this.$r8$classId = 6;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                return T3.d.l(
                        ((Slot) obj).start,
                        ((Slot) obj2).start);
            case 1:
                return T3.d.l(
                        ((Program) obj).start,
                        ((Program) obj2).start);
            case 2:
                return T3.d.l(
                        ((Program) ((Z2.f_2) obj).j).start,
                        ((Program) ((Z2.f_2) obj2).j).start);
            case 3:
                return T3.d.l(
                        ((ReminderManager$Reminder) obj).start,
                        ((ReminderManager$Reminder) obj2).start);
            // This branch is identical to branch 3, so both ids give the same order.
            case 4:
                return T3.d.l(
                        ((ReminderManager$Reminder) obj).start,
                        ((ReminderManager$Reminder) obj2).start);
            case 5:
                PlaylistEntity playlistEntity = (PlaylistEntity) obj;
                String url =
                        T3.l_2.E(
                                playlistEntity.type,
                                playlistEntity.url,
                                playlistEntity.username);
                PlaylistEntity playlistEntity2 = (PlaylistEntity) obj2;
                return T3.d.l(
                        url,
                        T3.l_2.E(
                                playlistEntity2.type,
                                playlistEntity2.url,
                                playlistEntity2.username));
            case 6:
                return T3.d.l(PlaylistRepository.sortKey((I3.x_2) obj), PlaylistRepository.sortKey((I3.x_2) obj2));
            case 7:
                // The arguments are swapped here, so file names are ordered in reverse compared
                // with the other branches.
                return T3.d.l(
                        ((File) obj2).getName(),
                        ((File) obj).getName());
            case 8:
                return T3.d.l(
                        ((TemperatureEntry) obj).time,
                        ((TemperatureEntry) obj2).time);
            case 9:
                return T3.d.l(
                        ((Z3.e_2) obj).a,
                        ((Z3.e_2) obj2).a);
            case 10:
                // Only the low 16 bits are compared. 65537 compares equal to 1, and -1 ranks as
                // 65535.
                return T3.d.l(
                        ((Number) obj).intValue() & 65535,
                        ((Number) obj2).intValue() & 65535);
            case 11:
                return T3.d.l(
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
                return T3.d.l(first, second);
            case 13:
                w1.j left = (w1.j) obj;
                w1.j right = (w1.j) obj2;
                return left.a - right.a;
            default:
                w1.q_2 task = (w1.q_2) obj;
                w1.q_2 otherTask = (w1.q_2) obj2;
                RecyclerView view = task.d;
                // Entries with a null d sort after entries with a non-null d. The remaining checks
                // apply only when both agree on this.
                if ((view == null) != (otherTask.d == null)) {
                    if (view == null) {
                        return 1;
                    }
                    return -1;
                }
                boolean preferred = task.a;
                // When a matches, larger b sorts first and then smaller c. When a differs, the
                // entry with a true sorts ahead.
                if (preferred == otherTask.a) {
                    int i = otherTask.b - task.b;
                    if (i != 0) {
                        return i;
                    }
                    int i2 = task.c - otherTask.c;
                    if (i2 == 0) {
                        return 0;
                    }
                    return i2;
                }
                if (!preferred) {
                    return 1;
                }
                return -1;
        }
    }
}
