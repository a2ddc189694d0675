/*
 * Exposes one shared instance and one static thread-safe map, both created when the class loads.
 */
package app.zalleno.ipm;

import java.util.concurrent.ConcurrentHashMap;

public final class InstanceCache {
    public static final InstanceCache instance = new InstanceCache();
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
