/*
 * Iterates a LinkedEntryMap from head to tail and, as a removal listener, keeps its position valid
 * when the entry it stands on is removed.
 */
package app.ordered;

import java.util.Iterator;

public final class
EntryCursor extends LinkedEntryMap.Listener implements Iterator {
    public final LinkedEntryMap map;

    public Entry current;

    // true until the first call to next()
    public boolean beforeStart = false;




    public EntryCursor(final LinkedEntryMap map) {
        super();
        this.map = map;
        this.beforeStart = true;
    }

    @Override
    public final void
    onEntryRemoved(final Entry entry) {
        // Steps back to the predecessor, so the following next() lands on the removed entry's
        // successor; if the head was removed, the cursor returns to its before-start state and
        // restarts at the new head. The map calls listeners before unlinking, so current.previous
        // is still set here.
        if (entry == this.current) {
            this.current = this.current.previous;
            this.beforeStart = this.current == null;
        }
    }

    @Override
    public final boolean
    hasNext() {
        // Before the first next() only a non-empty map matters.
        return this.beforeStart ? this.map.head != null : this.current != null && this.current.next != null;
    }

    @Override
    public final Object
    next() {
        if (this.beforeStart) {
            this.beforeStart = false;
            this.current = this.map.head;
        }
        else {
            // Past the end, current stays null and next() keeps returning null rather than
            // throwing.
            this.current = this.current == null ? null : this.current.next;
        }
        return this.current;
    }
}
