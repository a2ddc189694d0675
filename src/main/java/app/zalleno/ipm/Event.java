/*
 * Immutable event record with an id, title and description maps, primitive start and end times,
 * location, image path, an optional publish time, an extra list and a GuestAction. equals,
 * hashCode and toString each cover all ten fields in declaration order. ItemComparator kind 0
 * orders Event values by startsAt.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class Event {
    public final String id;

    public final Map title;

    public final Map description;

    /**
     * Primitive long, so startsAt and endsAt can never be null. equals compares them with != and
     * hashCode uses Long.hashCode.
     */
    public final long startsAt;

    public final long endsAt;

    public final String location;

    public final String imagePath;

    public final Long publishAt;

    public final List extra;

    public final GuestAction action;

    /**
     * The constructor does no null checks. A null id, title, description or extra is only noticed
     * when hashCode dereferences it.
     */
    public Event(String id, Map title, Map description, long startsAt, long endsAt, String location, String imagePath, Long publishAt, List extra, GuestAction action) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.location = location;
        this.imagePath = imagePath;
        this.publishAt = publishAt;
        this.extra = extra;
        this.action = action;
    }


    @Override
	public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Event)) {
            return false;
        }
        Event event = (Event) other;
        if (!Intrinsics.areEqual(this.id, event.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, event.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, event.description)) {
            return false;
        }
        // The two long times are compared directly. Only the boxed and reference fields need the
        // null-safe Intrinsics.areEqual.
        if (this.startsAt != event.startsAt) {
            return false;
        }
        if (this.endsAt != event.endsAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, event.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePath, event.imagePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publishAt, event.publishAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extra, event.extra)) {
            return false;
        }
        return Intrinsics.areEqual(this.action, event.action);
    }

    @Override
	public int hashCode() {
        // Start of the 31-multiplier chain. id, title and description are hashed without a null
        // check.
        int hashCode = ((this.id.hashCode() * 31) + this.title.hashCode()) * 31;
        int hashCode2 = ((hashCode + this.description.hashCode()) * 31) + Long.hashCode(this.startsAt);
        int hashCode3 = ((((hashCode2 * 31) + Long.hashCode(this.endsAt)) * 31) + (this.location == null ? 0 : this.location.hashCode())) * 31;
        String str = this.imagePath;
        int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        Long l = this.publishAt;
        // A null publishAt adds 0, but extra is hashed directly and must be non-null.
        int hashCode5 = (((hashCode4 + (l == null ? 0 : l.hashCode())) * 31) + (this.extra.hashCode())) * 31;
        GuestAction guestAction = this.action;
        // A null action adds 0, matching equals, which treats two null actions as equal.
        return hashCode5 + (guestAction != null ? guestAction.hashCode() : 0);
    }

    @Override
	public String toString() {
        return "Event(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", startsAt=" + this.startsAt + ", endsAt=" + this.endsAt + ", location=" + this.location + ", imagePath=" + this.imagePath + ", publishAt=" + this.publishAt + ", extra=" + this.extra + ", action=" + this.action + ")";
    }
}
