/*
 * Holds a single constant, DEFAULT_INDEX, whose value is zero.
 */
package adapter;

import java.util.HashMap;

public abstract class Defaults {
    public static final int DEFAULT_INDEX = 0;
    static {
        new HashMap<>();
    }
}
