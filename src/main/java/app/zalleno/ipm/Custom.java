/*
 * Immutable custom section made of a title map, an icon name, a LayoutType style, lists of
 * amenities and events, an id and an ItemRef layout. withId builds a copy that differs only in id.
 * equals, hashCode and toString cover all seven fields, with title and style allowed to be null
 * and the rest checked by the constructor. iconNames is a fixed list of icon name strings shared
 * by all instances, and the constructor accepts any non-null icon without looking it up there.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class Custom {
    public final Map title;
    public final String icon;
    public final LayoutType style;
    public final List amenities;
    public final List events;
    public final String id;
    public final ItemRef layout;

    /**
     * Single shared companion instance, created when the class loads.
     */
    public static final CustomCompanion Companion = new CustomCompanion();


    /**
     * Built once by listOf from a literal array, so its order is the order written here.
     */
    public static final List iconNames = CollectionsKt.listOf(new String[] { "star", "restaurant", "spa", "pool", "fitness_center", "local_bar", "local_cafe", "room_service", "beach_access", "golf_course", "child_care", "airport_shuttle", "shopping_bag", "local_offer", "info", "tour", "price_tag", "sell", "discount", "attach_money", "paid", "monetization_on", "payments", "savings", "credit_card", "card_giftcard", "local_atm", "account_balance_wallet", "currency_exchange", "point_of_sale", "request_quote", "receipt_long", "dinner_dining", "brunch_dining", "bakery_dining", "ramen_dining", "icecream", "wine_bar", "sports_bar", "liquor", "nightlife", "celebration", "local_activity", "theater_comedy", "music_note", "sailing", "kayaking", "surfing", "hiking", "directions_boat", "sports_tennis", "sports_soccer", "hot_tub", "park", "forest", "landscape", "local_laundry_service", "dry_cleaning", "cleaning_services", "local_parking", "directions_car", "shopping_cart", "pets", "wifi", "map", "king_bed", "event", "phone" });


    public Custom(Map title, String icon, LayoutType style, List amenities, List events, String id, ItemRef layout) {


        // title and style are not checked here; hashCode accepts either being null.
        Intrinsics.checkNotNullParameter(icon, "icon");
        // Intrinsics.checkNotNullParameter throws NullPointerException naming the parameter, so a
        // bad argument fails here rather than later in hashCode.
        Intrinsics.checkNotNullParameter(amenities, "amenities");
        Intrinsics.checkNotNullParameter(events, "events");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(layout, "layout");
        this.title = title;
        this.icon = icon;
        this.style = style;
        this.amenities = amenities;
        this.events = events;
        this.id = id;
        this.layout = layout;
    }


    // Copy of the given item with another id.
    public static Custom withId(Custom custom, String id) {


        // title and style are carried over even when null. The lists and layout are passed by
        // reference, so the copy shares them with the source instance.
        Map title = custom.title;
        LayoutType style = custom.style;
        String icon = custom.icon;
        Intrinsics.checkNotNullParameter(icon, "icon");
        List amenities = custom.amenities;
        Intrinsics.checkNotNullParameter(amenities, "amenities");
        List events = custom.events;
        Intrinsics.checkNotNullParameter(events, "events");
        ItemRef layout = custom.layout;
        Intrinsics.checkNotNullParameter(layout, "layout");
        return new Custom(title, icon, style, amenities, events, id, layout);
    }


    @Override
    public String toString() {


        StringBuilder sb = new StringBuilder("Custom(title=");
        sb.append(this.title);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", style=");
        sb.append(this.style);
        sb.append(", amenities=");
        sb.append(this.amenities);
        sb.append(", events=");
        sb.append(this.events);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", layout=");
        sb.append(this.layout);
        sb.append(")");
        return sb.toString();
    }


    /**
     * Hashes in field order: title (null counts as 0) is combined with icon through hashCombine,
     * then style (null counts as 0), amenities and events are mixed with 31 multipliers, then id
     * is combined through hashCombine. layout is added last with no multiplier.
     */
    @Override
    public int hashCode() {


        // amenities, events and layout must not be null, or hashCode throws.
        return this.layout.hashCode() + app.util.RuntimeHelpers.INSTANCE.hashCombine((this.events.hashCode() + ((this.amenities.hashCode() + (((this.style == null ? 0 : this.style.hashCode()) + app.util.RuntimeHelpers.INSTANCE.hashCombine((this.title == null ? 0 : this.title.hashCode()) * 31, 31, this.icon)) * 31)) * 31)) * 31, 31, this.id);
    }

    @Override
    public boolean equals(Object other) {


        if (this == other) {
            return true;
        }
        if (!(other instanceof Custom)) {
            return false;
        }
        Custom custom = (Custom) other;
        if (!Intrinsics.areEqual(this.title, custom.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, custom.icon)) {
            return false;
        }
        // style is compared by reference, not with equals.
        if (this.style != custom.style) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amenities, custom.amenities)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.events, custom.events)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, custom.id)) {
            return false;
        }
        // layout is also compared by reference, and equal references always give equal
        // layout.hashCode values, so equals and hashCode stay consistent.
        return this.layout == custom.layout;
    }

}
