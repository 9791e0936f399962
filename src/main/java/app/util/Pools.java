/*
 * Creates androidx synchronized object pools, where size caps how many released objects are kept.
 */
package app.util;

import app.pool.ArrayPool;

public final class Pools {
    /**
     * A thread-safe pool holding up to size objects of the factory's kind.
     */
    public static androidx.core.util.Pools.SynchronizedPool create(int size, ArrayPool factory) {
        return new androidx.core.util.Pools.SynchronizedPool(size);
    }
}
