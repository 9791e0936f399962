/*
 * Subclasses set the direction by implementing next and previous, so one class can walk either
 * way. As a LinkedEntryMap listener, it moves start and end when an entry is removed in the middle
 * of a walk, so iteration never returns a removed entry.
 */
package app.ordered;

import java.util.Iterator;

/**
 * Walks from start to end through next(Entry). A removed entry is skipped, and removing end
 * moves end back by one.
 */
public abstract class EntryIterator extends LinkedEntryMap.Listener implements Iterator {
    public Entry start;
    public Entry end;

    public abstract Entry next(Entry entry);

    public abstract Entry previous(Entry entry);

    @Override
    public final boolean hasNext() {
        return this.start != null;
    }

    @Override
    public final Object next() {
        Entry result = this.start;
        this.start = following();
        return result;
    }

    public final Entry following() {
        // Reaching end, or having no end, makes start null, so hasNext turns false after the
        // current entry.
        if (this.start == this.end || this.end == null) {
            return null;
        }
        return next(this.start);
    }

    @Override
    public final void onEntryRemoved(Entry entry) {
        // When the removed entry is the only one left, both bounds clear; the two checks below
        // then compare against null and change nothing.
        if (this.end == entry && entry == this.start) {
            this.start = null;
            this.end = null;
        }
        if (this.end == entry) {
            this.end = previous(this.end);
        }
        if (this.start == entry) {
            this.start = following();
        }
    }
}
