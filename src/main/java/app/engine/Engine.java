/*
 * Moves a resource out of the active set and into a memory cache that is bounded by total size.
 * The constructor sets itself as the listener of both the active resource tracker and the memory
 * cache, so both report back to this object. cacheResource first drops the key from the active
 * set. It then either stores a cacheable resource in the cache, keeping the running size current
 * and reporting any replaced entry, or hands a non-cacheable one to the job queue.
 */
package app.engine;

import app.resource.ResourceTracker;

import app.concurrent.DelegatingExecutorService;

import app.memory.SizedEntryCache;

import app.queue.JobQueue;

import app.pool.ArrayPool;

import com.bumptech.glide.load.Key;

import app.cache.CacheEntry;

import cache.SizedCache;

import app.util.Pools;

import android.util.Log;

import java.util.HashMap;

public final class Engine {

  private static final String TAG = "Engine";
  public final SizedEntryCache memoryCache;
  public final ResourceTracker activeResources;
  public final JobQueue jobQueue;

  static {
    Log.isLoggable(TAG, Log.VERBOSE);
  }

  public Engine(SizedEntryCache memoryCache, ArrayPool arrayPool, DelegatingExecutorService sourceExecutor,
      DelegatingExecutorService diskCacheExecutor, DelegatingExecutorService sourceUnlimitedExecutor,
      DelegatingExecutorService animationExecutor) {

    this.memoryCache = memoryCache;

    new ArrayPool(arrayPool);

    activeResources = new ResourceTracker(2);
    // Both locks are held, this engine first and then the tracker, while the tracker's listener is
    // set.
    synchronized (this) {
      synchronized (activeResources) {
        activeResources.listener = this;
      }
    }
    new HashMap<>();
    new HashMap<>();

    ArrayPool jobsCache =
        new ArrayPool();

    Pools.create(
        150,
        new ArrayPool(jobsCache));

    ArrayPool decodeJobsCache =
        new ArrayPool();

    Pools.create(
        150,
        new ArrayPool(
            decodeJobsCache));
    jobQueue = new JobQueue();
    memoryCache.entryListener = this;
  }

  public final void cacheResource(Key key, EngineResource resource) {
    ResourceTracker tracker = activeResources;
    synchronized (tracker) {
      // The key leaves the active set before any cache decision, so a resource is never tracked as
      // active while also being inserted here.
      tracker.resources.remove(key);
    }
    if (resource.cacheable) {
      SizedCache cache = memoryCache;
      synchronized (cache) {
        // A resource at least as large as the whole cache is evicted right away
        int size = cache.sizeOf(resource);
        if (size >= cache.maxSize) {
          cache.onEvicted(key, resource);
        } else {
          // The new size is added before the put, and a replaced entry's size is taken off
          // afterwards; for example, a total of 100 with a size-30 value replacing a size-20 entry
          // ends at 110.
          if (resource != null) {
            cache.currentSize += size;
          }
          CacheEntry previous = (CacheEntry) cache.entries.put(key, resource == null ? null : new CacheEntry(resource, size));
          if (previous != null) {
            cache.currentSize -= previous.size;
            // A value that replaces an equal value under the same key is not reported as evicted.
            if (!previous.value.equals(resource)) {
              cache.onEvicted(key, previous.value);
            }
          }
          // Trimming runs after each insertion so the running total falls back within maxSize.
          cache.trimToSize(cache.maxSize);
        }
      }
      return;
    }
    // Resources not marked cacheable skip the memory cache and go to the job queue with false.
    jobQueue.release(resource, false);
  }

}
