/*
 * Maps icon name strings to drawable resource ids and builds Intents that open
 * HotelSectionActivity. iconFor checks a short fixed list first, hands names listed in
 * Custom.iconNames to iconForKey, and otherwise falls back to the star drawable; iconForKey covers
 * a far larger set and falls back to the info drawable. createLinkIntent picks a mode number from
 * its flags, gets a base Intent from createIntent, which attaches that mode, and then adds the
 * link id. All methods are static and keep no state.
 */
package app.dralebex;

import app.zalleno.R;
import android.app.Activity;
import android.content.Intent;

import app.zalleno.ui.ipm.HotelSectionActivity;

import adapter.BaseActivity;

import app.zalleno.ipm.Custom;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class IconUtils {
    // Returns a drawable resource id for the given icon name
    public static final int iconFor(String name) {
        // Intrinsics.areEqual compares null-safely, so a null name matches none of these checks
        // and reaches the Custom.iconNames lookup instead of throwing here.
        if (Intrinsics.areEqual(name, "restaurant")) {
            return R.drawable.ic_hotel_restaurant;
        }
        if (Intrinsics.areEqual(name, "spa")) {
            return R.drawable.ic_hotel_spa;
        }
        if (Intrinsics.areEqual(name, "pool")) {
            return R.drawable.ic_hotel_pool;
        }
        if (Intrinsics.areEqual(name, "fitness_center")) {
            return R.drawable.ic_hotel_fitness_center;
        }
        if (Intrinsics.areEqual(name, "local_bar")) {
            return R.drawable.ic_hotel_local_bar;
        }
        if (Intrinsics.areEqual(name, "local_cafe")) {
            return R.drawable.ic_hotel_local_cafe;
        }
        if (Intrinsics.areEqual(name, "room_service")) {
            return R.drawable.ic_hotel_room_service;
        }
        if (Intrinsics.areEqual(name, "beach_access")) {
            return R.drawable.ic_hotel_beach_access;
        }
        if (Intrinsics.areEqual(name, "golf_course")) {
            return R.drawable.ic_hotel_golf_course;
        }
        if (Intrinsics.areEqual(name, "child_care")) {
            return R.drawable.ic_hotel_child_care;
        }
        if (Intrinsics.areEqual(name, "airport_shuttle")) {
            return R.drawable.ic_hotel_airport_shuttle;
        }
        if (Intrinsics.areEqual(name, "shopping_bag")) {
            return R.drawable.ic_hotel_shopping_bag;
        }
        if (Intrinsics.areEqual(name, "local_offer")) {
            return R.drawable.ic_hotel_local_offer;
        }
        // info is matched only here; iconForKey has no case for it, though its fallback returns
        // this same drawable.
        if (Intrinsics.areEqual(name, "info")) {
            return R.drawable.ic_hotel_info;
        }
        if (Intrinsics.areEqual(name, "tour")) {
            return R.drawable.ic_hotel_tour;
        }
        // price_tag has no case in iconForKey, so this check is the only route to
        // ic_hotel_price_tag.
        if (Intrinsics.areEqual(name, "price_tag")) {
            return R.drawable.ic_hotel_price_tag;
        }
        // Names outside the sixteen above reach iconForKey only when Custom.iconNames lists them.
        // For example "wifi" yields ic_hotel_wifi if listed and the star drawable if not, while a
        // listed name that iconForKey has no case for yields the info drawable.
        if (CollectionsKt.contains(Custom.iconNames, name)) {
            return iconForKey(name);
        }
        // Unlisted names get the star drawable here, whereas iconForKey's own fallback is the info
        // drawable.
        return R.drawable.ic_hotel_star;
    }

    /**
     * Resolves a key through one case-sensitive string switch, independent of Custom.iconNames, so
     * direct callers get a mapping for any key with a case and ic_hotel_info for every other key.
     */
    public static final int iconForKey(String key) {
        // A switch on a null String throws NullPointerException, so null is sent straight to the
        // fallback at the end.
        if (key != null) {
            switch (key) {
                case "price_change":
                    return R.drawable.ic_hotel_price_change;
                case "celebration":
                    return R.drawable.ic_hotel_celebration;
                case "surfing":
                    return R.drawable.ic_hotel_surfing;
                case "attach_money":
                    return R.drawable.ic_hotel_attach_money;
                // restaurant and the other names iconFor checks itself also appear in this switch;
                // through iconFor they never get here, so changing one of these cases only affects
                // direct callers of iconForKey.
                case "restaurant":
                    return R.drawable.ic_hotel_restaurant;
                case "money_off":
                    return R.drawable.ic_hotel_money_off;
                case "brunch_dining":
                    return R.drawable.ic_hotel_brunch_dining;
                case "shopping_cart":
                    return R.drawable.ic_hotel_shopping_cart;
                case "language":
                    return R.drawable.ic_hotel_language;
                case "shopping_bag":
                    return R.drawable.ic_hotel_shopping_bag;
                case "directions_boat":
                    return R.drawable.ic_hotel_directions_boat;
                case "directions_walk":
                    return R.drawable.ic_hotel_directions_walk;
                case "cleaning_services":
                    return R.drawable.ic_hotel_cleaning_services;
                case "receipt_long":
                    return R.drawable.ic_hotel_receipt_long;
                case "forest":
                    return R.drawable.ic_hotel_forest;
                case "groups":
                    return R.drawable.ic_hotel_groups;
                case "smoke_free":
                    return R.drawable.ic_hotel_smoke_free;
                case "hiking":
                    return R.drawable.ic_hotel_hiking;
                case "local_atm":
                    return R.drawable.ic_hotel_local_atm;
                case "local_bar":
                    return R.drawable.ic_hotel_local_bar;
                case "ac_unit":
                    return R.drawable.ic_hotel_ac_unit;
                case "accessible":
                    return R.drawable.ic_hotel_accessible;
                case "wine_bar":
                    return R.drawable.ic_hotel_wine_bar;
                case "liquor":
                    return R.drawable.ic_hotel_liquor;
                case "icecream":
                    return R.drawable.ic_hotel_icecream;
                case "person":
                    return R.drawable.ic_hotel_person;
                case "nights_stay":
                    return R.drawable.ic_hotel_nights_stay;
                case "local_activity":
                    return R.drawable.ic_hotel_local_activity;
                case "currency_exchange":
                    return R.drawable.ic_hotel_currency_exchange;
                case "music_note":
                    return R.drawable.ic_hotel_music_note;
                case "airport_shuttle":
                    return R.drawable.ic_hotel_airport_shuttle;
                // schedule is the only key here mapped to a drawable outside the ic_hotel_ set.
                case "schedule":
                    return R.drawable.ic_schedule;
                case "king_bed":
                    return R.drawable.ic_hotel_king_bed;
                case "account_balance_wallet":
                    return R.drawable.ic_hotel_account_balance_wallet;
                case "bathtub":
                    return R.drawable.ic_hotel_bathtub;
                case "credit_card":
                    return R.drawable.ic_hotel_credit_card;
                case "dry_cleaning":
                    return R.drawable.ic_hotel_dry_cleaning;
                case "tv":
                    return R.drawable.ic_hotel_tv;
                case "map":
                    return R.drawable.ic_hotel_map;
                case "spa":
                    return R.drawable.ic_hotel_spa;
                case "euro":
                    return R.drawable.ic_hotel_euro;
                case "help":
                    return R.drawable.ic_hotel_help;
                case "paid":
                    return R.drawable.ic_hotel_paid;
                case "park":
                    return R.drawable.ic_hotel_park;
                case "pets":
                    return R.drawable.ic_hotel_pets;
                case "pool":
                    return R.drawable.ic_hotel_pool;
                case "sell":
                    return R.drawable.ic_hotel_sell;
                // Through iconFor, star gives this drawable whether or not Custom.iconNames lists
                // it, because iconFor's fallback is the same drawable.
                case "star":
                    return R.drawable.ic_hotel_star;
                case "tour":
                    return R.drawable.ic_hotel_tour;
                case "wifi":
                    return R.drawable.ic_hotel_wifi;
                case "sports_bar":
                    return R.drawable.ic_hotel_sports_bar;
                case "local_parking":
                    return R.drawable.ic_hotel_local_parking;
                case "email":
                    return R.drawable.ic_hotel_email;
                case "event":
                    return R.drawable.ic_hotel_event;
                case "phone":
                    return R.drawable.ic_hotel_phone;
                case "place":
                    return R.drawable.ic_hotel_place;
                case "room_service":
                    return R.drawable.ic_hotel_room_service;
                case "discount":
                    return R.drawable.ic_hotel_discount;
                case "golf_course":
                    return R.drawable.ic_hotel_golf_course;
                case "beach_access":
                    return R.drawable.ic_hotel_beach_access;
                case "monetization_on":
                    return R.drawable.ic_hotel_monetization_on;
                case "point_of_sale":
                    return R.drawable.ic_hotel_point_of_sale;
                case "checkroom":
                    return R.drawable.ic_hotel_checkroom;
                case "card_giftcard":
                    return R.drawable.ic_hotel_card_giftcard;
                case "sports_soccer":
                    return R.drawable.ic_hotel_sports_soccer;
                case "sports_tennis":
                    return R.drawable.ic_hotel_sports_tennis;
                case "calendar_today":
                    return R.drawable.ic_hotel_calendar_today;
                case "directions_car":
                    return R.drawable.ic_hotel_directions_car;
                case "wb_sunny":
                    return R.drawable.ic_hotel_wb_sunny;
                case "favorite":
                    return R.drawable.ic_hotel_favorite;
                case "translate":
                    return R.drawable.ic_hotel_translate;
                case "fitness_center":
                    return R.drawable.ic_hotel_fitness_center;
                case "hot_tub":
                    return R.drawable.ic_hotel_hot_tub;
                case "warning":
                    return R.drawable.ic_hotel_warning;
                case "bakery_dining":
                    return R.drawable.ic_hotel_bakery_dining;
                case "kayaking":
                    return R.drawable.ic_hotel_kayaking;
                case "local_cafe":
                    return R.drawable.ic_hotel_local_cafe;
                case "ramen_dining":
                    return R.drawable.ic_hotel_ramen_dining;
                case "family_restroom":
                    return R.drawable.ic_hotel_family_restroom;
                case "child_care":
                    return R.drawable.ic_hotel_child_care;
                case "nightlife":
                    return R.drawable.ic_hotel_nightlife;
                case "payments":
                    return R.drawable.ic_hotel_payments;
                case "landscape":
                    return R.drawable.ic_hotel_landscape;
                case "local_laundry_service":
                    return R.drawable.ic_hotel_local_laundry_service;
                case "dinner_dining":
                    return R.drawable.ic_hotel_dinner_dining;
                case "request_quote":
                    return R.drawable.ic_hotel_request_quote;
                case "local_offer":
                    return R.drawable.ic_hotel_local_offer;
                case "sailing":
                    return R.drawable.ic_hotel_sailing;
                case "price_check":
                    return R.drawable.ic_hotel_price_check;
                case "savings":
                    return R.drawable.ic_hotel_savings;
                case "theater_comedy":
                    return R.drawable.ic_hotel_theater_comedy;
                // Keys without a case leave the switch and share the null path's fallback below.
                default:
                    break;
            }
        }
        return R.drawable.ic_hotel_info;
    }

    /**
     * Builds an explicit Intent for HotelSectionActivity carrying mode as an int extra under
     * "mode"; a null activity fails the Kotlin parameter check and throws before any Intent is
     * made.
     */
    public static final Intent createIntent(Activity activity, int mode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent putExtra = new Intent(activity, HotelSectionActivity.class).putExtra("mode", mode);
        // putExtra returns the same Intent it was called on, so this check only guards the
        // reference that is returned.
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        return putExtra;
    }

    /**
     * open takes precedence and gives mode 4; otherwise a kind equal to "event" gives 2 and any
     * other kind gives 1. For example kind "event" with open false gives 2, and the same kind with
     * open true gives 4.
     */
    public static final Intent createLinkIntent(BaseActivity activity, String kind, String id, boolean open) {
        int mode;
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(id, "id");
        if (open) {
            mode = 4;
        } else if (kind.equals("event")) {
            mode = 2;
        } else {
            mode = 1;
        }
        // activity is not checked in this method, but createIntent's own parameter check throws on
        // null; the id is then added under "link_id".
        Intent putExtra = createIntent(activity, mode).putExtra("link_id", id);
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        return putExtra;
    }
}
