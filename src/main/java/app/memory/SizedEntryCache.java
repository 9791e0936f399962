/*
 * Size-bounded cache of CachedResource entries that weighs each entry by its own size and hands
 * evicted entries back to the engine's job queue.
 */
package app.memory;

import app.engine.CachedResource;
import app.engine.Engine;

import cache.SizedCache;

public final class SizedEntryCache extends SizedCache {
    public Engine entryListener;

    public SizedEntryCache(long maxSize) {
        super(maxSize);
    }

    @Override // cache.SizedCache
    public final int sizeOf(Object item) {
        CachedResource resource = (CachedResource) item;
        // A null entry still weighs 1, so it counts against the limit.
        if (resource == null) {
            return 1;
        }
        return resource.getSize();
    }

    @Override // cache.SizedCache
    public final void onEvicted(Object key, Object item) {
        CachedResource resource = (CachedResource) item;
        // Evictions that happen before entryListener is assigned are dropped without a release.
        Engine engine = this.entryListener;
        if (engine != null && resource != null) {
            engine.jobQueue.release(resource, true);
        }
    }
}
