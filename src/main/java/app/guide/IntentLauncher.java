/*
 * Helpers tied to the home screen: a playlist key string, opening the live home screen with a
 * route list and a start index, and access to the app instance and an activity's repository.
 */
package app.guide;

import app.zalleno.R;
import android.content.Intent;

import adapter.BaseActivity;
import app.zalleno.ZalleNoApp;
import app.zalleno.ui.home.HomeActivity;
import startup.AppInstanceHolder;

import java.util.List;

public final class IntentLauncher {

    /**
     * Returns "pl:" followed by the decimal id, for example id 42 gives "pl:42". The getClass call
     * only makes a null launcher throw.
     */
    public static final String playlistKey(IntentLauncher intentLauncher, long id) {
        intentLauncher.getClass();
        return "pl:" + id;
    }

    public static void openLiveHome(BaseActivity baseActivity, List routes, int index) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseActivity, "from");
        ZalleNoApp.Companion.getClass();

        // Only the index goes into the intent; the route list reaches the new screen through the
        // shared app instance.
        AppInstanceHolder.getInstance().routes = routes;

        Intent intent = new Intent(baseActivity, (Class<?>) HomeActivity.class)
                .addFlags(603979776)
                .putExtra("extra_play_live", index);

        baseActivity.startActivity(intent);
        baseActivity.overridePendingTransition(R.attr.keep_content_on_player_reset, R.attr.pause_icon);
    }

    /** HomeActivity.Companion.getAppInstance(activity), as the Kotlin pieces call it. */
    public final ZalleNoApp getAppInstance(HomeActivity activity) {
        return AppInstanceHolder.getInstance();
    }

    public final app.iptv.model.ContentRepository getRepository(HomeActivity activity) {
        return activity.getRepository();
    }
}
