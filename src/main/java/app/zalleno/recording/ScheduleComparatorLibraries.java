package app.zalleno.recording;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

/**
 * The kinds of ScheduleComparator that R8 merged in from libraries: kind 9 orders Okio's internal
 * ZipEntry by path, kind 13 RecyclerView's DiffUtil diagonals by x, and the default kind
 * RecyclerView's package-private GapWorker.Task (prefetch order). They use those libraries'
 * internals (renamed Z3.*, w1.*, T3.*), which their public API does not offer, and nothing in the
 * app creates these kinds, so this file copies library internals and stays out of the build
 * (README).
 */
public final class ScheduleComparatorLibraries implements Comparator {
    public final int $r8$classId;

    public ScheduleComparatorLibraries(int i) {
        this.$r8$classId = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 9:
                return T3.d.l(
                        ((Z3.e_2) obj).a,
                        ((Z3.e_2) obj2).a);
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
