/*
 * Immutable amenity record holding an id, three map-valued fields (title, description, body),
 * hours, location, an image path, publish and unpublish times, a list of extra entries and a
 * GuestAction. The constructor stores each argument as given, and equals, hashCode and toString
 * all walk the eleven fields in declaration order. hashCode treats id, title, description, body
 * and extra as non-null, so a null in any of them makes hashCode throw NullPointerException.
 * equals compares every field null-safely, so such an instance can still be compared.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class Amenity {
    public final String id;

    public final Map title;

    public final Map description;

    public final Map body;

    public final String hours;

    public final String location;

    public final String imagePath;

    /**
     * Boxed Long, so a publish or unpublish time may be absent; equals compares it by value and
     * hashCode counts null as 0.
     */
    public final Long publishAt;

    public final Long unpublishAt;

    public final List extra;

    public final GuestAction action;

    /**
     * No null checks here, so a null id, title, description, body or extra is only noticed when
     * hashCode runs.
     */
    public Amenity(String id, Map title, Map description, Map body, String hours, String location, String imagePath, Long publishAt, Long unpublishAt, List extra, GuestAction action) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.body = body;
        this.hours = hours;
        this.location = location;
        this.imagePath = imagePath;
        this.publishAt = publishAt;
        this.unpublishAt = unpublishAt;
        this.extra = extra;
        this.action = action;
    }


    @Override
	public boolean equals(Object other) {
        // Identity shortcut: an instance always equals itself without any field being read.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Amenity)) {
            return false;
        }
        Amenity amenity = (Amenity) other;
        // Intrinsics.areEqual is null-safe: two nulls count as equal, and one null against a value
        // does not.
        if (!Intrinsics.areEqual(this.id, amenity.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, amenity.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, amenity.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, amenity.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hours, amenity.hours)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, amenity.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePath, amenity.imagePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publishAt, amenity.publishAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unpublishAt, amenity.unpublishAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extra, amenity.extra)) {
            return false;
        }
        return Intrinsics.areEqual(this.action, amenity.action);
    }

    @Override
	public int hashCode() {
        // Classic 31-multiplier chain: h = ((((id*31 + title)*31 + description)*31 + body)*31 +
        // hoursOrZero)*31. int overflow wraps silently, which only spreads the bits and keeps
        // equal instances hashing alike.
        int hashCode = ((((((((this.id.hashCode() * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31) + this.body.hashCode()) * 31) + (this.hours == null ? 0 : this.hours.hashCode())) * 31;
        String str = this.location;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.imagePath;
        int hashCode3 = (((((hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31) + (this.publishAt == null ? 0 : this.publishAt.hashCode())) * 31) + (this.unpublishAt == null ? 0 : this.unpublishAt.hashCode())) * 31;
        List list = this.extra;
        GuestAction guestAction = this.action;
        // extra is hashed without a null check, while a null action adds 0, matching how equals
        // treats both as plain values.
        return ((hashCode3 + (list.hashCode())) * 31) + (guestAction != null ? guestAction.hashCode() : 0);
    }

    @Override
	public String toString() {
        return "Amenity(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", body=" + this.body + ", hours=" + this.hours + ", location=" + this.location + ", imagePath=" + this.imagePath + ", publishAt=" + this.publishAt + ", unpublishAt=" + this.unpublishAt + ", extra=" + this.extra + ", action=" + this.action + ")";
    }
}
