package app.ordered;

import java.util.Iterator;

public final class
EntryCursor extends LinkedEntryMap.Listener implements Iterator {
    public final LinkedEntryMap map;

    public Entry current;

    // true until the first call to next()
    public boolean EOI = false;




    public EntryCursor(final LinkedEntryMap map) {
        super();
        this.map = map;
        this.EOI = true;
    }

    @Override
    public final void
    onEntryRemoved(final Entry entry) {
        if (entry == this.current) {
            // Listeners run before the entry is unlinked, so previous is still its predecessor and
            // next() then yields the removed entry's successor.
            this.current = this.current.previous;
            // Removing the first entry resets the cursor, so next() reads the new head.
            this.EOI = this.current == null;
        }
    }

    @Override
    public final boolean
    hasNext() {
        return this.EOI ? this.map.head != null : this.current != null && this.current.next != null;
    }

    @Override
    public final Object
    next() {
        if (this.EOI) {
            this.EOI = false;
            this.current = this.map.head;
        }
        else {
            this.current = this.current == null ? null : this.current.next;
        }
        return this.current;
    }
}
