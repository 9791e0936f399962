/*
 * Writes Buffer data out in one of two modes fixed by the constructor. Kind 1 copies segments to
 * an OutputStream. It checks the Timeout before each chunk and recycles segments it drains. Kind 0
 * wraps another TimeoutSink and brackets each write, flush and close with enter and exit on an
 * AsyncTimeout so the watchdog thread can time it. Writes in that mode are split into batches of
 * roughly 64 KiB. If cancel reports that the timeout fired, the failure surfaces as the
 * AsyncTimeout's timeout exception. Checked exceptions leave through sneakyThrow undeclared.
 */
package app.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Kind 0 wraps another TimeoutSink so each call runs under an AsyncTimeout. Kind 1 writes straight
 * to an OutputStream and checks a Timeout's deadline before each write.
 */
public final class TimeoutSink implements Sink {

    /**
     * 0 means the AsyncTimeout wrapper and 1 means the OutputStream writer; the two fields below
     * change type with it.
     */
    public final int kind;
    /**
     * Holds the AsyncTimeout in kind 0 and the OutputStream in kind 1.
     */
    public final Object stream;
    /**
     * Holds the wrapped TimeoutSink in kind 0 and the Timeout in kind 1.
     */
    public final Object delegate;

    public TimeoutSink(Timeout timeout, OutputStream out) {
        this.kind = 1;
        this.delegate = timeout;
        this.stream = out;
    }

    public TimeoutSink(AsyncTimeout timeout, TimeoutSink delegate) {
        this.kind = 0;
        this.stream = timeout;
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.stream;
            default:
                return (Timeout) this.delegate;
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout st = (AsyncTimeout) this.stream;
                    // Every enter is paired with exactly one exit on each path below. A second
                    // enter while still queued throws "Unbalanced enter/exit".
                    st.enter();
                    try {
                        try {
                            // makes the IOException handler below legal
                            if (false) {
                                throw (IOException) null;
                            }
                            ((TimeoutSink) this.delegate).close();
                        } catch (IOException e) {
                            // cancel returns true when the watchdog has already dequeued this
                            // timeout, so the I/O error becomes the cause of a timeout exception.
                            if (st.cancel()) throw st.newTimeoutException(e);
                            throw e;
                        }
                    } catch (Throwable t) {
                        // exit(false) dequeues without raising its own timeout, so the original
                        // throwable propagates.
                        st.exit(false);
                        throw t;
                    }
                    // exit(true) after a successful close still throws a timeout if the deadline
                    // passed during the call.
                    st.exit(true);
                    break;
                }
                default: {
                    OutputStream os = (OutputStream) this.stream;
                    os.close();
                    break;
                }
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown unchanged; only the compile-time check is bypassed.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout st = (AsyncTimeout) this.stream;
                    st.enter();
                    try {
                        try {
                            // makes the IOException handler below legal
                            if (false) {
                                throw (IOException) null;
                            }
                            ((TimeoutSink) this.delegate).flush();
                        } catch (IOException e) {
                            if (st.cancel()) throw st.newTimeoutException(e);
                            throw e;
                        }
                    } catch (Throwable t) {
                        st.exit(false);
                        throw t;
                    }
                    st.exit(true);
                    break;
                }
                default: {
                    OutputStream os = (OutputStream) this.stream;
                    os.flush();
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void write(long byteCount, Buffer source) {
        try {
            switch (this.kind) {
                case 0: {
                    Util.checkOffsetAndCount(source.size, 0L, byteCount);
                    long remaining = byteCount;
                    while (remaining > 0L) {
                        // The batch adds segment lengths from head until it covers remaining or
                        // reaches 65,536. With 8,192-byte segments and 100,000 bytes remaining,
                        // the first batch is 65,536 and the second is 34,464. Because the cap is
                        // checked before each addition, 40,000-byte segments give a batch of
                        // 80,000.
                        long batch = 0L;
                        // Starting again from head each pass depends on the delegate consuming the
                        // batch from the front of source.
                        Segment seg = source.head;
                        while (true) {
                            if (batch < 65536L) {
                                batch += seg.limit - seg.pos;
                                if (batch >= remaining) {
                                    batch = remaining;
                                    break;
                                }
                                seg = seg.next;
                            } else {
                                break;
                            }
                        }
                        // Each batch gets its own enter and exit, so the timeout limits one batch,
                        // not the whole write.
                        AsyncTimeout st = (AsyncTimeout) this.stream;
                        st.enter();
                        try {
                            try {
                                // makes the IOException handler below legal
                                if (false) {
                                    throw (IOException) null;
                                }
                                ((TimeoutSink) this.delegate).write(batch, source);
                            } catch (IOException e) {
                                if (st.cancel()) throw st.newTimeoutException(e);
                                throw e;
                            }
                        } catch (Throwable t) {
                            st.exit(false);
                            throw t;
                        }
                        remaining -= batch;
                        st.exit(true);
                    }
                    break;
                }
                default: {
                    Util.checkOffsetAndCount(source.size, 0L, byteCount);
                    long remaining = byteCount;
                    while (remaining > 0L) {
                        // Timeout deadline check before each I/O operation
                        Timeout t = (Timeout) this.delegate;
                        // The deadline is checked before every chunk, not once per call.
                        t.throwIfReached();
                        Segment seg = source.head;
                        // At most one segment is written per pass. With 10,000 remaining and 3,000
                        // readable in head, 3,000 are written and 7,000 remain.
                        long writable = Math.min(remaining, (long) (seg.limit - seg.pos));
                        OutputStream os = (OutputStream) this.stream;
                        os.write(seg.data, seg.pos, (int) writable);
                        seg.pos += (int) writable;
                        remaining -= writable;
                        source.size -= writable;
                        // A drained segment is popped and returned to the pool, so head always
                        // points at unwritten bytes.
                        if (seg.pos == seg.limit) {
                            source.head = seg.pop();
                            SegmentPool.recycle(seg);
                        }
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Kind 0 shows the wrapped sink, and kind 1 shows the stream.
                return "AsyncTimeout.sink(" + this.delegate + ")";
            default:
                return "sink(" + this.stream + ")";
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as-is; the return type only
        // lets callers write "throw".
        throw (T) thrown;
    }
}
