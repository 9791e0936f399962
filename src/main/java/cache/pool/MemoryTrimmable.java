/*
 * Lets a cache shrink at an Android trim level or empty itself.
 */
package cache.pool;

public interface MemoryTrimmable {
    void trim(int level);

    void clearMemory();
}
