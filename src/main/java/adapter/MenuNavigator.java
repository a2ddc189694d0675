/*
 * Maps a rail entry index to an Intent and starts it with no transition animation. Indexes handled
 * here build their activity intent directly, some with extras that tell the target screen how it
 * was opened; every other index, the hotel sections among them, is handed to
 * IconUtils.createIntent to build. The method keeps no state, so each call starts exactly one
 * activity from the given one.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;

import app.dralebex.IconUtils;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.ipm.WelcomeActivity;
import app.zalleno.ui.recordings.RecordingsActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.settings.SettingsActivity;
import app.zalleno.ui.vod.CatalogActivity;

/**
 * Opens the screen of a navigation-rail entry (ChannelListPanel ids): 1 search, 2 live TV, 3
 * movies, 4 series, 8 settings, 9 the hotel welcome, 14 recordings; the hotel sections (10
 * amenities, 11 events, 12 billing, 100 and up the custom ones) open the hotel screen in that mode.
 */
public final class MenuNavigator {
    private MenuNavigator() {
    }

    public static void navigate(Activity activity, int index) {
        Intent intent;
        switch (index) {
            case 1:
                intent = new Intent(activity, SearchActivity.class);
                break;
            case 2:
                // CLEAR_TOP | SINGLE_TOP: back to the home screen under this one.
                intent = new Intent(activity, HomeActivity.class).addFlags(603979776);
                break;
            // Movies and series share one catalogue screen: index 4 sends extra_mode "series",
            // index 3 sends "movies", and both set extra_from_menu to true.
            case 3:
            case 4:
                intent = new Intent(activity, CatalogActivity.class)
                        .putExtra("extra_mode", index == 4 ? "series" : "movies")
                        .putExtra("extra_from_menu", true);
                break;
            case 8:
                intent = new Intent(activity, SettingsActivity.class);
                break;
            case 9:
                // The welcome screen receives from_menu true here, the only sign that it was
                // entered from the rail.
                intent = new Intent(activity, WelcomeActivity.class).putExtra("from_menu", true);
                break;
            case 14:
                intent = new Intent(activity, RecordingsActivity.class);
                break;
            default:
                // Every index not listed above, for example 5 or 100, ends up here; which screen
                // it opens depends entirely on IconUtils.createIntent.
                intent = IconUtils.createIntent(activity, index);
                break;
        }
        activity.startActivity(intent);
        // Zero for both the enter and the exit animation means the new screen replaces the old one
        // at once, with no slide or fade.
        activity.overridePendingTransition(0, 0);
    }
}
