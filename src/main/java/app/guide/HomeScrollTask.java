/*
 * Runnable that scrolls a home screen list through a static HomeActivity helper. Handler type 0
 * scrolls the group list and any other value scrolls the channel list. It passes the stored layout
 * manager, offset and activity, and always passes 0 as the final argument.
 */
package app.guide;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.zalleno.ui.home.HomeActivity;

public final class HomeScrollTask implements Runnable {

    public final HomeActivity parent;
    public final int $handlerType;
    public final LinearLayoutManager layoutManager;
    public final int offset;

    @Override
    public void run() {
        switch ($handlerType) {
            case 0:
                HomeActivity.scrollGroupsTo(layoutManager, offset, parent, 0);
                break;
            default:
                HomeActivity.scrollChannelsTo(layoutManager, offset, parent, 0);
                break;
        }
    }

    public HomeScrollTask(LinearLayoutManager layoutManager, int offset, HomeActivity parent, int handlerType) {
        this.$handlerType = handlerType;
        this.layoutManager = layoutManager;
        this.offset = offset;
        this.parent = parent;
    }
}
