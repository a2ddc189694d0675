/*
 * Value holder for a start time, with equality and hash based only on startsAt.
 */
package app.dralebex;

public final class UpcomingEvent {

    public final long startsAt;

    public UpcomingEvent(long startsAt) {
        this.startsAt = startsAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpcomingEvent)) {
            return false;
        }
        return this.startsAt == ((UpcomingEvent) obj).startsAt;
    }

    @Override
    public final int hashCode() {
        long j = this.startsAt;
        // Folds the high 32 bits into the low 32 bits, as Long.hashCode does. Example: startsAt =
        // 1L << 32 gives hash 1.
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        return "Upcoming(startsAt=" + this.startsAt + ")";
    }
}
