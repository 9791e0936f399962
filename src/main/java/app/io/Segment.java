/*
 * Fixed 8192-byte chunk with read and write offsets, linked to its neighbors in a circular doubly
 * linked list.
 */
package app.io;

/**
 * A piece of a Buffer: bytes pos to limit of data are readable. Segments form a circular list.
 */
public final class Segment {
    public static final int SIZE = 8192;

    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    /**
     * Unlinks this segment and returns its successor, or null when it was the only one.
     */
    public final Segment pop() {
        // A segment alone in the ring points to itself, which marks it as the last one.
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        // Clearing both links makes the segment acceptable to SegmentPool.recycle, which rejects
        // linked segments.
        this.next = null;
        this.prev = null;
        return result;
    }

    /**
     * Links segment after this one and returns it.
     */
    public final Segment push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }
}
