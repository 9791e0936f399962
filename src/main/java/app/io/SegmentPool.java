/*
 * Global free list of segments, singly linked through next and guarded by the class lock. take
 * reuses a pooled segment or allocates a new one; recycle returns one to the pool.
 */
package app.io;

/**
 * Keeps up to 64 KiB of unused segments for reuse.
 */
public final class SegmentPool {
    public static final long MAX_SIZE = 65536L;
    public static Segment next;
    public static long byteCount;

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment result = next;
                next = result.next;
                result.next = null;
                byteCount -= Segment.SIZE;
                return result;
            }
        }
        // An empty pool allocates outside the lock.
        return new Segment();
    }

    public static void recycle(Segment segment) {
        // Callers must unlink a segment first, for example with Segment.pop.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        synchronized (SegmentPool.class) {
            // At most 8 segments are kept (8 × 8192 = 65536 bytes); extra ones are left to the
            // garbage collector.
            if (byteCount + Segment.SIZE > MAX_SIZE) {
                return;
            }
            byteCount += Segment.SIZE;
            segment.next = next;
            // Offsets are reset so that a reused segment starts empty.
            segment.pos = 0;
            segment.limit = 0;
            next = segment;
        }
    }
}
