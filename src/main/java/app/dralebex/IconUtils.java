package app.dralebex;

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
        if (Intrinsics.areEqual(name, "restaurant")) {
            return 2131230918;
        }
        if (Intrinsics.areEqual(name, "spa")) {
            return 2131230921;
        }
        if (Intrinsics.areEqual(name, "pool")) {
            return 2131230916;
        }
        if (Intrinsics.areEqual(name, "fitness_center")) {
            return 2131230910;
        }
        if (Intrinsics.areEqual(name, "local_bar")) {
            return 2131230913;
        }
        if (Intrinsics.areEqual(name, "local_cafe")) {
            return 2131230914;
        }
        if (Intrinsics.areEqual(name, "room_service")) {
            return 2131230919;
        }
        if (Intrinsics.areEqual(name, "beach_access")) {
            return 2131230908;
        }
        if (Intrinsics.areEqual(name, "golf_course")) {
            return 2131230911;
        }
        if (Intrinsics.areEqual(name, "child_care")) {
            return 2131230909;
        }
        if (Intrinsics.areEqual(name, "airport_shuttle")) {
            return 2131230907;
        }
        if (Intrinsics.areEqual(name, "shopping_bag")) {
            return 2131230920;
        }
        if (Intrinsics.areEqual(name, "local_offer")) {
            return 2131230915;
        }
        if (Intrinsics.areEqual(name, "info")) {
            return 2131230912;
        }
        if (Intrinsics.areEqual(name, "tour")) {
            return 2131230923;
        }
        if (Intrinsics.areEqual(name, "price_tag")) {
            return 2131230917;
        }
        if (CollectionsKt.contains(Custom.iconNames, name)) {
            return iconForKey(name);
        }
        return 2131230922;
    }

    /**
     * A null or unknown key returns the fallback instead of throwing. It is the same id iconFor
     * maps "info" to, not iconFor's fallback. Names shared with iconFor map to the same ids there,
     * so change them in both places.
     */
    public static final int iconForKey(String key) {
        if (key != null) {
            switch (key) {
                case "price_change":
                    return 2131230980;
                case "celebration":
                    return 2131230936;
                case "surfing":
                    return 2131230993;
                case "attach_money":
                    return 2131230930;
                case "restaurant":
                    return 2131230918;
                case "money_off":
                    return 2131230969;
                case "brunch_dining":
                    return 2131230933;
                case "shopping_cart":
                    return 2131230988;
                case "language":
                    return 2131230961;
                case "shopping_bag":
                    return 2131230920;
                case "directions_boat":
                    return 2131230942;
                case "directions_walk":
                    return 2131230944;
                case "cleaning_services":
                    return 2131230938;
                case "receipt_long":
                    return 2131230983;
                case "forest":
                    return 2131230952;
                case "groups":
                    return 2131230953;
                case "smoke_free":
                    return 2131230989;
                case "hiking":
                    return 2131230955;
                case "local_atm":
                    return 2131230964;
                case "local_bar":
                    return 2131230913;
                case "ac_unit":
                    return 2131230927;
                case "accessible":
                    return 2131230928;
                case "wine_bar":
                    return 2131231000;
                case "liquor":
                    return 2131230962;
                case "icecream":
                    return 2131230957;
                case "person":
                    return 2131230976;
                case "nights_stay":
                    return 2131230972;
                case "local_activity":
                    return 2131230963;
                case "currency_exchange":
                    return 2131230940;
                case "music_note":
                    return 2131230970;
                case "airport_shuttle":
                    return 2131230907;
                case "schedule":
                    return 2131231029;
                case "king_bed":
                    return 2131230959;
                case "account_balance_wallet":
                    return 2131230929;
                case "bathtub":
                    return 2131230932;
                case "credit_card":
                    return 2131230939;
                case "dry_cleaning":
                    return 2131230946;
                case "tv":
                    return 2131230996;
                case "map":
                    return 2131230967;
                case "spa":
                    return 2131230921;
                case "euro":
                    return 2131230948;
                case "help":
                    return 2131230954;
                case "paid":
                    return 2131230973;
                case "park":
                    return 2131230974;
                case "pets":
                    return 2131230977;
                case "pool":
                    return 2131230916;
                case "sell":
                    return 2131230987;
                case "star":
                    return 2131230922;
                case "tour":
                    return 2131230923;
                case "wifi":
                    return 2131230999;
                case "sports_bar":
                    return 2131230990;
                case "local_parking":
                    return 2131230966;
                case "email":
                    return 2131230947;
                case "event":
                    return 2131230949;
                case "phone":
                    return 2131230978;
                case "place":
                    return 2131231024;
                case "room_service":
                    return 2131230919;
                case "discount":
                    return 2131230945;
                case "golf_course":
                    return 2131230911;
                case "beach_access":
                    return 2131230908;
                case "monetization_on":
                    return 2131230968;
                case "point_of_sale":
                    return 2131230979;
                case "checkroom":
                    return 2131230937;
                case "card_giftcard":
                    return 2131230935;
                case "sports_soccer":
                    return 2131230991;
                case "sports_tennis":
                    return 2131230992;
                case "calendar_today":
                    return 2131230934;
                case "directions_car":
                    return 2131230943;
                case "wb_sunny":
                    return 2131230998;
                case "favorite":
                    return 2131230951;
                case "translate":
                    return 2131230995;
                case "fitness_center":
                    return 2131230910;
                case "hot_tub":
                    return 2131230956;
                case "warning":
                    return 2131230997;
                case "bakery_dining":
                    return 2131230931;
                case "kayaking":
                    return 2131230958;
                case "local_cafe":
                    return 2131230914;
                case "ramen_dining":
                    return 2131230982;
                case "family_restroom":
                    return 2131230950;
                case "child_care":
                    return 2131230909;
                case "nightlife":
                    return 2131230971;
                case "payments":
                    return 2131230975;
                case "landscape":
                    return 2131230960;
                case "local_laundry_service":
                    return 2131230965;
                case "dinner_dining":
                    return 2131230941;
                case "request_quote":
                    return 2131230984;
                case "local_offer":
                    return 2131230915;
                case "sailing":
                    return 2131230985;
                case "price_check":
                    return 2131230981;
                case "savings":
                    return 2131230986;
                case "theater_comedy":
                    return 2131230994;
                default:
                    break;
            }
        }
        return 2131230912;
    }

    public static final Intent createIntent(Activity activity, int mode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent putExtra = new Intent(activity, HotelSectionActivity.class).putExtra("mode", mode);
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        return putExtra;
    }

    public static final Intent createLinkIntent(BaseActivity activity, String kind, String id, boolean open) {
        int mode;
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(id, "id");
        // open forces mode 4 whatever the kind. Otherwise only the exact, case-sensitive "event"
        // gives 2 and any other kind gives 1.
        if (open) {
            mode = 4;
        } else if (kind.equals("event")) {
            mode = 2;
        } else {
            mode = 1;
        }
        Intent putExtra = createIntent(activity, mode).putExtra("link_id", id);
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        return putExtra;
    }
}
