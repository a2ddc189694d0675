/*
 * Immutable line made of an icon name, a label map and a value map, with value-based equals,
 * hashCode and toString. iconNames is a fixed, ordered list of icon name strings shared through
 * the class, and the constructor accepts any icon without checking it against the list.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class ExtraLine {
    public final String icon;

    public final Map label;

    public final Map value;

    /**
     * Single shared companion instance, created when the class loads.
     */
    public static final ExtraLineCompanion Companion = new ExtraLineCompanion();

    public static final List iconNames = CollectionsKt.listOf(new String[] { "schedule", "place", "phone", "email", "language", "attach_money", "payments", "restaurant", "local_bar", "local_cafe", "spa", "pool", "fitness_center", "beach_access", "golf_course", "child_care", "pets", "wifi", "local_parking", "airport_shuttle", "directions_car", "directions_walk", "directions_boat", "sailing", "hiking", "surfing", "kayaking", "local_activity", "event", "celebration", "music_note", "theater_comedy", "sports_tennis", "sports_soccer", "sports_bar", "nightlife", "liquor", "wine_bar", "icecream", "bakery_dining", "brunch_dining", "ramen_dining", "dinner_dining", "room_service", "cleaning_services", "local_laundry_service", "shopping_bag", "local_offer", "card_giftcard", "star", "favorite", "info", "help", "warning", "accessible", "smoke_free", "checkroom", "dry_cleaning", "king_bed", "bathtub", "hot_tub", "ac_unit", "tv", "family_restroom", "groups", "person", "translate", "calendar_today", "map", "tour", "landscape", "park", "forest", "wb_sunny", "nights_stay", "sell", "discount", "paid", "monetization_on", "price_check", "price_change", "request_quote", "euro", "currency_exchange", "credit_card", "account_balance_wallet", "savings", "receipt_long", "shopping_cart", "point_of_sale", "local_atm", "money_off" });

    /**
     * Stores references as given with no null checks. A null icon, label or value is only noticed
     * when hashCode dereferences it.
     */
    public ExtraLine(String icon, Map label, Map value) {
        this.icon = icon;
        this.label = label;
        this.value = value;
    }


    @Override
    public boolean equals(Object other) {


        if (this == other) {
            return true;
        }
        if (!(other instanceof ExtraLine)) {
            return false;
        }
        ExtraLine extraLine = (ExtraLine) other;
        // Fields are compared null-safely in declaration order, and the first mismatch returns
        // false.
        if (!Intrinsics.areEqual(this.icon, extraLine.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, extraLine.label)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, extraLine.value);
    }

    @Override
    public int hashCode() {


        // Gives (icon*31 + label)*31 + value, the same shape as the other records. None of the
        // three fields is null-checked here, unlike in equals.
        return this.value.hashCode() + ((this.label.hashCode() + (this.icon.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {


        return "ExtraLine(icon=" + this.icon + ", label=" + this.label + ", value=" + this.value + ")";
    }

}
