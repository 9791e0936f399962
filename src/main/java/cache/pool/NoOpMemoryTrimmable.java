/*
 * Implements MemoryTrimmable with empty methods, so trimming and clearing change nothing.
 */
package cache.pool;

public class NoOpMemoryTrimmable implements MemoryTrimmable {
    @Override
    public final void trim(int onTrimMemoryLevel) {
    }

    @Override
    public final void clearMemory() {
    }
}
