/*
 * Size-capped LinkedHashMap that acts as one of two typed caches, chosen by mode. Mode 0 maps
 * String keys to XtreamSeriesInfo and holds at most 40 entries. Any other mode maps Long keys to
 * AccessibilityActionNames and holds at most 200. Lookups whose key or value has the wrong type
 * answer false, null or the given default and never reach the map. When accessOrder is true, reads
 * move an entry to the tail, so eviction drops the entry used longest ago.
 */
package app.iptv.model;

import app.zalleno.data.remote.XtreamSeriesInfo;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLruCache extends LinkedHashMap {
    /**
     * accessOrder goes to LinkedHashMap; when false, eviction follows insertion order instead of
     * last access.
     */
    public BoundedLruCache(int initialCapacity, float loadFactor, boolean accessOrder, int mode) {
        super(initialCapacity, loadFactor, accessOrder);
        this.mode = mode;
    }

    @Override
    public final boolean containsKey(Object obj) {
        switch (mode) {
            case 0:
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;
            default:
                if (obj instanceof Long) {
                    return super.containsKey((Long) obj);
                }
                return false;
        }
    }

    @Override
    public final boolean containsValue(Object obj) {
        switch (mode) {
            case 0:
                if (obj instanceof XtreamSeriesInfo) {
                    return super.containsValue((XtreamSeriesInfo) obj);
                }
                return false;
        default:
            if (obj instanceof AccessibilityActionNames) {
                return super.containsValue((AccessibilityActionNames) obj);
            }
            return false;
        }
    }

    @Override
    public final Object get(Object obj) {
        switch (mode) {
            case 0:
                if (obj instanceof String) {
                    return (XtreamSeriesInfo) super.get((String) obj);
                }
                return null;
            default:
                if (obj instanceof Long) {
                    return (AccessibilityActionNames) super.get((Long) obj);
                }
                return null;
        }
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                if (obj instanceof String) {
                    // The default is cast to the mode's value type before the call, so a non-null
                    // default of another type throws here; a key of the wrong type returns the
                    // default uncast.
                    return (XtreamSeriesInfo) super.getOrDefault((String) obj, (XtreamSeriesInfo) obj2);
                }
                return obj2;
        default:
                if (obj instanceof Long) {
                    return (AccessibilityActionNames) super.getOrDefault((Long) obj, (AccessibilityActionNames) obj2);
                }
                return obj2;
        }
    }

    @Override
    public final Object remove(Object obj) {
        switch (mode) {
            case 0:
                if (obj instanceof String) {
                    return (XtreamSeriesInfo) super.remove((String) obj);
                }
                return null;
            default:
                if (obj instanceof Long) {
                    return (AccessibilityActionNames) super.remove((Long) obj);
                }
                return null;
        }
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (mode) {
            case 0:
                return super.size() > 40;
            default:
                return super.size() > 200;
        }
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                if (obj instanceof String) {
                    if (obj2 instanceof XtreamSeriesInfo) {
                        return super.remove((String) obj, (XtreamSeriesInfo) obj2);
                    }
                }
                return false;
            default:
                if (obj instanceof Long) {
                    if (obj2 instanceof AccessibilityActionNames) {
                        return super.remove((Long) obj, (AccessibilityActionNames) obj2);
                    }
                }
                return false;
        }
    }

    /**
     * Set once in the constructor; only 0 selects the String view, so every other value means Long
     * keys.
     */
    public final int mode;
}
