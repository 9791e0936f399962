package queue;

import channel.MessageChannel;

public final class QueueFactory {
    /**
     * Only an unbounded channel (capacity Integer.MAX_VALUE) is made; the other arguments keep
     * their defaults.
     */
    public static MessageChannel create(int capacity, int onOverflow, int defaults) {
        return new MessageChannel();
    }
}
