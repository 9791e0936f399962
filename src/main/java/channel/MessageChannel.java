/*
 * An unbounded queue that many threads can use, where closing stops new offers but lets queued
 * messages still be polled.
 */
package channel;

import actor.Message;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Unbounded message queue. offer returns the message once queued, or a ClosedResult after close.
 */
public final class MessageChannel {
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    /**
     * volatile, so a close on one thread is seen by offers on other threads.
     */
    public volatile ClosedResult closed;

    /**
     * The result is either the message itself or the ClosedResult, so callers tell them apart with
     * instanceof.
     */
    public final Object offer(Message message) {
        if (this.closed != null) {
            return this.closed;
        }
        this.queue.add(message);
        return message;
    }

    public final Message poll() {
        // Returns null when the queue is empty; messages queued before close can still be polled
        // afterwards.
        return (Message) this.queue.poll();
    }

    public final void close(Throwable cause) {
        // Only the first close counts; later causes are dropped.
        if (this.closed == null) {
            this.closed = new ClosedResult(cause);
        }
    }
}
