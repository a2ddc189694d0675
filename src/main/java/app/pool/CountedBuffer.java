package app.pool;

import n0.f_2;

/**
 * Adds a public mutable count field to the base type.
 */
public final class CountedBuffer extends f_2 {
    public long count;

    public CountedBuffer(int i) {
        super(i);
    }
}
