/*
 * Growable byte buffer made of pooled Segments linked in a ring, where head.prev is the tail.
 */
package app.io;

/**
 * Bytes held in a circular list of segments; head is the first, size the total.
 */
public final class Buffer {
    public Segment head;
    public long size;

    /**
     * Returns the tail segment, or a new one appended when the tail has less than
     * minimumCapacity bytes free.
     */
    public final Segment writableSegment(int minimumCapacity) {
        // An empty buffer gets one pooled segment linked to itself.
        if (this.head == null) {
            this.head = SegmentPool.take();
            this.head.next = this.head;
            this.head.prev = this.head;
            return this.head;
        }
        Segment tail = this.head.prev;
        // For example, a tail with limit 8000 cannot take 200 more bytes (8200 > 8192), so a fresh
        // segment is pushed after it.
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }
}
