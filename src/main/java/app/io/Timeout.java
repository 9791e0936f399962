/*
 * Holds a per-operation time limit and an optional absolute deadline in System.nanoTime units.
 * throwIfReached checks the thread's interrupt flag and the deadline; it does not check
 * timeoutNanos.
 */
package app.io;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * How long an I/O operation may take (timeoutNanos, 0 for no limit) and an optional deadline.
 */
public class Timeout {
    public long timeoutNanos;
    public boolean hasDeadline;
    public long deadlineNanos;

    public final long deadlineNanoTime() {
        if (!this.hasDeadline) {
            throw new IllegalStateException("No deadline");
        }
        return this.deadlineNanos;
    }

    /**
     * Throws when the thread was interrupted or the deadline has passed.
     */
    public final void throwIfReached() throws IOException {
        if (Thread.interrupted()) {
            // Thread.interrupted clears the flag, so it is set again before throwing to keep the
            // interrupt visible to callers.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        // Subtracting instead of comparing the two values keeps the check correct when nanoTime
        // wraps around.
        if (this.hasDeadline && this.deadlineNanos - System.nanoTime() <= 0L) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
