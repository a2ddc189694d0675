package app.guide;

import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.vod.CatalogActivity;
import vod.Category;

import java.util.LinkedHashMap;

/**
 * Sort key for indexed items whose value holds a ChannelGroup (type 0) or a Category (other types). byKey
 * chooses key or rule as the lookup into order. An item missing from order gets Integer.MAX_VALUE,
 * above every real rank.
 */
public final class ChannelOrderMapper implements kotlin.jvm.functions.Function1 {

    public final int $handlerType;
    public final LinkedHashMap order;
    public final boolean byKey;

    @Override
    public Object invoke(Object o) {

        kotlin.collections.IndexedValue it = (kotlin.collections.IndexedValue) o;
        switch (this.$handlerType) {
            case 0:
                {
                    IntentLauncher companion = HomeActivity.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                    ChannelGroup group = (ChannelGroup) it.getValue();
                    String key = byKey ? group.key : group.rule;
                    Integer rank = (Integer) order.get(key);
                    if (rank == null) rank = Integer.MAX_VALUE;

                    return rank;
                }
            default:
                {
                    CatalogActivity.Companion companion = CatalogActivity.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                    Category cat = (Category) it.getValue();
                    String key = byKey ? cat.key : cat.rule;
                    Integer rank = (Integer) order.get(key);
                    if (rank == null) return Integer.MAX_VALUE;
                    return rank;
                }
        }
    }

    public ChannelOrderMapper(LinkedHashMap order, boolean byKey, int handlerType) {
        this.$handlerType = handlerType;
        this.order = order;
        this.byKey = byKey;
    }
}
