/*
 * Runnable that scrolls a list to a saved position through a static scroll helper, with the
 * handler type choosing the helper. Type 0 scrolls HomeActivity's groups, type 1 its channels, and
 * any other value CatalogActivity's categories. Each case casts parent to that activity, so the
 * activity passed in must match the type.
 */
package app.guide;

import adapter.BaseActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.vod.CatalogActivity;

public final class ScrollToPositionTask implements Runnable {

    public final int $handlerType;

    @Override
    public void run() {

        switch (this.$handlerType) {
            case 0:
                {
                    // The helper receives position + 1, so a stored position 4 is passed as 5;
                    // HomeScrollTask passes 0 in the same argument.
                    int positionIdx = position + 1;
                    HomeActivity.scrollGroupsTo(manager, offset, (HomeActivity) parent, positionIdx);
                    return;
                }
            case 1:
                {
                    int positionIdx = position + 1;
                    HomeActivity.scrollChannelsTo(manager, offset, (HomeActivity) parent, positionIdx);
                    return;
                }
            default:
                {
                    int positionIdx = position + 1;
                    CatalogActivity.scrollCategoriesTo(manager, offset, (CatalogActivity) parent, positionIdx);
                    return;
                }
        }
    }

    public ScrollToPositionTask(int position, LinearLayoutManager manager, int offset, BaseActivity parent, int handlerType) {
        this.$handlerType = handlerType;
        this.position = position;
        this.manager = manager;
        this.offset = offset;
        this.parent = parent;
    }
    public final LinearLayoutManager manager;
    public final int position;
    public final int offset;
    public final BaseActivity parent;

}
