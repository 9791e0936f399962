package app.io;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Timeout whose deadline is tracked in a shared queue watched by a daemon thread.
 */
public class AsyncTimeout extends Timeout {
    /**
     * Sentinel node of the queue; null while no watchdog thread runs.
     */
    public static AsyncTimeout head;

    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);

    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    /**
     * True from enter() until the next cancel().
     */
    public boolean inQueue;

    public AsyncTimeout next;

    public long deadline;

    /**
     * Waits for the next expired node; the caller holds the class lock. Returns the head once the
     * queue stayed empty for the idle timeout, or null when nothing has expired yet.
     */
    public static AsyncTimeout takeExpired() throws InterruptedException {
        AsyncTimeout node = head.next;
        if (node == null) {
            long startNanos = System.nanoTime();
            AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
            // Head is returned only if the queue is still empty after the full idle time, not on
            // an early wake-up.
            if (head.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS) {
                return head;
            }
            return null;
        }
        long now = System.nanoTime();
        long waitNanos = node.deadline - now;
        if (waitNanos > 0L) {
            long waitMillis = waitNanos / 1000000L;
            // Nanoseconds are split for wait(): 2,500,000 ns waits 2 ms plus 500,000 ns. Returning
            // null makes the caller look again.
            AsyncTimeout.class.wait(waitMillis, (int) (waitNanos - 1000000L * waitMillis));
            return null;
        }
        // Once unlinked here, a later cancel() cannot find the node and reports a timeout.
        head.next = node.next;
        node.next = null;
        return node;
    }

    public final void enter() {
        if (this.inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeoutNanos = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        // With neither a timeout nor a deadline nothing is queued, and a later cancel() returns
        // false.
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }
        this.inQueue = true;
        synchronized (AsyncTimeout.class) {
            if (head == null) {
                head = new AsyncTimeout();
                Thread thread = new WatchdogThread("Okio Watchdog");
                thread.setDaemon(true);
                thread.start();
            }
            long now = System.nanoTime();
            if (timeoutNanos != 0L && hasDeadline) {
                // The earlier of the two wins: a 5 s timeout with the deadline 3 s away gives now
                // + 3 s.
                this.deadline = Math.min(timeoutNanos, deadlineNanoTime() - now) + now;
            } else if (timeoutNanos != 0L) {
                this.deadline = timeoutNanos + now;
            } else if (hasDeadline) {
                this.deadline = deadlineNanoTime();
            } else {
                throw new AssertionError();
            }
            // insert into the queue, which is sorted by remaining time
            long remainingNanos = this.deadline - now;
            AsyncTimeout prev = head;
            AsyncTimeout following;
            while (true) {
                following = prev.next;
                // Comparing times remaining from now, rather than raw deadlines, keeps the order
                // right if nanoTime wraps. Equal remaining times go after existing nodes.
                if (following == null || remainingNanos < following.deadline - now) {
                    break;
                }
                prev = following;
            }
            this.next = following;
            prev.next = this;
            // Only a new first node changes how long the watchdog must wait, so only then is it
            // woken.
            if (prev == head) {
                AsyncTimeout.class.notify();
            }
        }
    }

    public final void exit(boolean throwOnTimeout) throws IOException {
        // Throws only if the timeout fired and the caller asked for it.
        if (cancel() && throwOnTimeout) {
            throw newTimeoutException(null);
        }
    }

    /**
     * Removes this timeout from the queue; returns true if it was no longer queued, i.e. it timed out.
     */
    public final boolean cancel() {
        if (!this.inQueue) {
            return false;
        }
        this.inQueue = false;
        synchronized (AsyncTimeout.class) {
            AsyncTimeout following;
            for (AsyncTimeout node = head; node != null; node = following) {
                following = node.next;
                if (following == this) {
                    node.next = this.next;
                    this.next = null;
                    return false;
                }
            }
            return true;
        }
    }

    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    /**
     * Invoked by the watchdog thread when this timeout expires.
     */
    public void timedOut() {
    }
}
