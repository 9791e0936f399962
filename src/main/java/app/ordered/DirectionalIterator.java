/*
 * Walks Entry links between a given head and tail in either direction: direction 0 follows next
 * links, and any other value swaps the meaning of next and previous.
 */
package app.ordered;

public final class
DirectionalIterator extends EntryIterator {
    public final int direction;




    public DirectionalIterator(final Entry head, final Entry tail, final int direction) {
        super();
        this.direction = direction;
        this.end = tail;
        this.start = head;
    }

    @Override
    public final Entry
    previous(final Entry entry) {
        // With a non-zero direction, previous(e) returns e.next, mirroring next(e) returning
        // e.previous.
        switch(this.direction) {
            case 0: return entry.previous; // ascending
            default: return entry.next;
        }
    }

    @Override
    public final Entry
    next(final Entry entry) {
        switch(this.direction) {
            case 0: return entry.next; // ascending
            default: return entry.previous;
        }
    }
}
