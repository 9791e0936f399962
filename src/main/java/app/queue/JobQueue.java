/*
 * Keeps recycle from running inside itself. The recycling flag is true while recycle runs. A
 * release from inside it on the same thread re-enters the monitor, sees the flag and posts the
 * work. Other threads wait for the lock.
 */
package app.queue;

import android.os.Handler;
import android.os.Looper;

import app.engine.CachedResource;

/**
 * Recycles released resources. One released while another is recycling, or when asked to wait,
 * is recycled later on the main thread.
 */
public final class JobQueue {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean recycling;

    public final synchronized void release(CachedResource resource, boolean forceNextFrame) {
        if (this.recycling || forceNextFrame) {
            // The posted recycle runs on the main looper after the current one has returned.
            this.handler.post(resource::recycle);
        } else {
            this.recycling = true;
            resource.recycle();
            this.recycling = false;
        }
    }
}
