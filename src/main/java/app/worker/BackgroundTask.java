/*
 * Runs one of several jobs chosen by code, casting target to the type that job needs. Codes 0 and
 * 1 deliver a TIMEOUT or CANCELED Status to a handler, code 2 reports completion with null, code 3
 * runs the idle-link eviction loop of a LinkPool, and any other code continues settling a bottom
 * sheet. A target of the wrong type for its code fails with ClassCastException when run.
 */
package app.worker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.customview.widget.ViewDragHelper;

import handlers.CompletionHandler;
import handlers.StatusHandler;
import handlers.StatusListener;

import java.util.Iterator;

import links.PooledLink;

import pools.LinkPool;

import sheets.SettleTracker;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.threads.HostnameRules;

/**
 Runnable that performs one of several tasks, selected by the code given to the constructor.
 */
public final class
BackgroundTask implements Runnable {
    /**
     * Set once at construction; it also fixes which type target is cast to.
     */
    public final int code;
    public final Object target;


    public
    BackgroundTask(final Object target, final int code) {
        super();
        this.code = code;
        this.target = target;
    }


    @Override
    public final void
    run() {
        switch(this.code) {
            case 0:
            {
                Status status = new Status(CommonStatusCodes.TIMEOUT);
                ((StatusHandler) this.target).onStatus(status);
                break;
            }
            case 1:
            {
                Status status = new Status(CommonStatusCodes.CANCELED);
                ((StatusListener) this.target).onStatus(status);
                break;
            }
            case 2:
            {
                ((CompletionHandler) this.target).onComplete(null);
                break;
            }

            case 3: // evicts idle links and waits until the next one may expire
            {
                LinkPool pool = (LinkPool) this.target;

                // Each pass scans all links under the pool's monitor, then evicts one link, waits,
                // or exits. The loop leaves only by return, when the pool holds no links, so this
                // case never falls through to default.
                while (true) {
                    final long now = System.nanoTime();
                    PooledLink longestIdleLink = null;
                    boolean evict = false;
                    long v;

                    synchronized(pool) {
                        // Starting at the smallest long makes the first idle link the longest-idle
                        // candidate.
                        long longestIdleNanos = Long.MIN_VALUE;
                        int inUseCount = 0, idleCount = 0;
                        PooledLink link;

                        for (final Iterator iterator = pool.links.iterator(); iterator.hasNext(); ) {
                            link = (PooledLink) iterator.next();
                            // A positive result counts the link as in use; otherwise its idle time
                            // is now minus idleAtNanos.
                            v = pool.activeCount(link, now);

                            if (v > 0) {
                                inUseCount++;
                            }
                            else {
                                ++idleCount;
                                v = now - link.idleAtNanos;

                                if (v > longestIdleNanos) {
                                    longestIdleNanos = v;
                                    longestIdleLink = link;
                                }
                            }
                        }

                        // All links are kept while the oldest idle link is younger than
                        // keepAliveNanos and the idle count is within maxIdle. Example: keep-alive
                        // 5 minutes, oldest idle 3 minutes, 2 idle within the limit, so the wait
                        // is 2 minutes. At 6 minutes, or with one idle link too many, that oldest
                        // link is evicted instead.
                        if (longestIdleNanos < pool.keepAliveNanos && idleCount <= pool.maxIdle) {
                            if (idleCount > 0) {
                                v = pool.keepAliveNanos - longestIdleNanos;
                            }
                            else if (inUseCount > 0) {
                                v = pool.keepAliveNanos;
                            }
                            else {
                                // No links remain, so cleanupRunning is cleared under the lock and
                                // v = -1 ends the loop below.
                                pool.cleanupRunning = false;
                                v = -1;
                            }
                        }
                        else {
                            pool.links.remove(longestIdleLink);
                            evict = true;
                            v = 0L;
                        }
                    }

                    // Close the evicted link outside the lock and scan again.
                    if (evict) {
                        // Closed after leaving the monitor, so socket shutdown does not block
                        // other users of the pool; the loop then rescans at once.
                        HostnameRules.close(longestIdleLink.socket);
                        continue;
                    }
                    if (v == -1) {
                        return;
                    }

                    if (v > 0L) {
                        // Object.wait takes milliseconds plus 0 to 999999 nanoseconds: v = 2500000
                        // gives millis 2 and nanos 500000.
                        long millis = v / 1000000L;
                        long nanos = v - (1000000L * millis);

                        synchronized (pool) {
                            try {
                                // wait releases pool's monitor while sleeping; an interrupt is
                                // swallowed and the loop scans again.
                                pool.wait(millis, (int) nanos);
                            } catch (final InterruptedException unused) {}
                        }
                    }
                }
            }

            default: // continue settling a bottom sheet
            {
                SettleTracker tracker = (SettleTracker) this.target;
                // Cleared first so the tracker can be posted again during this step.
                tracker.posted = false;
                BottomSheetBehavior behavior = ((BottomSheetBehavior) tracker.behavior);

                ViewDragHelper viewDragHelper = tracker.dragHelper;
                // continueSettling(true) returns true while the drag helper is still moving the
                // view, and settleTo is then called with the same target state. If the helper has
                // stopped and the sheet still reports STATE_SETTLING, the sheet is set to the
                // target state.
                if(viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    tracker.settleTo(tracker.targetState);
                }
                else if(behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                    behavior.setState(tracker.targetState);
                }

                break;
            }
        }
    }
}
