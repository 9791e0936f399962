package app.ordered;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 A doubly linked list of Entry nodes kept in insertion order.
 The class supports insertion, lookup and removal of entries by key; keys are matched with equals().
 Iterators register as listeners so that they can follow entry removals.
 */
@SuppressWarnings({"unchecked"})
public class
LinkedEntryMap implements Iterable {
    // Both are null when the map is empty; otherwise head.previous and tail.next are null.
    public Entry head;
    public Entry tail;

    // Keys are the listeners; weak keys let an abandoned iterator drop out without unregistering.
    // The stored values are never read here.
    public final WeakHashMap listeners = new WeakHashMap();




    public int size = 0;


    // Return a reference to the Entry with the given key, otherwise return null.
    public Entry
    findEntry(final Object key) {
        Entry entry = this.head;

        while(entry != null) {
            // Stored keys must be non-null; a null lookup key never matches.
            if (entry.key.equals(key)) { // matched the entry key.
                return entry;
            }
            entry = entry.next;
        }
        return null;
    }

    // Return the value of the existing entry for the key.
    // Otherwise, append a new entry and return null.
    public Object
    put(final Object key, final Object value) {
        Entry e = this.findEntry(key);

        if (e != null) { // no copies of a key can exist
            return e.value;
        }

        // Create the entry and add it to the end of the map.
        e = new Entry(key, value);
        this.size++;

        if (this.tail == null) {
            this.head = e;
            this.tail = e;
        }
        else {
            this.tail.next = e;
            e.previous = this.tail;
            this.tail = e;
        }

        return null;
    }

    // Return the value of the removed entry.
    // Return null if an entry was not removed.
    public Object
    remove(final Object key) {
        Entry e = this.findEntry(key);

        if (e == null) {
            return null;
        }
        this.size--;

        // Listeners are told before unlinking, so they can still read the entry's previous and
        // next links.
        if (!this.listeners.isEmpty()) {
            for (Object iterator : this.listeners.keySet()) {
                ((Listener) iterator).onEntryRemoved(e);
            }
        }

        if (e.previous != null) {
            e.previous.next = e.next;
        }
        else {
            this.head = e.next;
        }

        if (e.next != null) {
            e.next.previous = e.previous;
        }
        else {
            this.tail = e.previous;
        }

        // Clearing the links stops anyone holding the removed entry from walking back into the
        // list.
        e.next = null;
        e.previous = null;

        return e.value;
    }

    public static abstract class
    Listener {
        public abstract void
        onEntryRemoved(final Entry entry);
    }


    @Override
    public final boolean
    equals(Object o) {
        if(o == this) {
            return true;
        }

        if(!(o instanceof LinkedEntryMap)) {
            return false;
        }

        LinkedEntryMap that = (LinkedEntryMap) o;

        // Different sizes settle it without iterating.
        if(this.size != that.size) {
            return false;
        }

        /*
         the entries are iterated through in ascending order, i.e.,
         iterating through the head node to the tail node.
         */
        Iterator a = this.iterator();
        Iterator b = that.iterator();

        Object valueA, valueB;

        while(a.hasNext() && b.hasNext()) {
            valueA = a.next();
            valueB = b.next();

            // Elements are compared pairwise in order, so the same elements in a different order
            // are unequal.
            if(valueA == null ? valueB != null : !valueA.equals(valueB)) {
                return false;
            }
        }

        // the collections are unequal if either of them are longer than the other.
        return !a.hasNext() && !b.hasNext();
    }

    @Override
    public final int
    hashCode() {
        Iterator i = this.iterator();
        int hash = 0;
        Object value;

        while(i.hasNext()) {
            value = i.next();
            // Summing makes equal sequences hash equally; overflow wraps, and a null element
            // throws here.
            hash += value.hashCode();
        }

        return hash;
    }

    @Override
    public final Iterator
    iterator() {
        // Direction 0 walks from head to tail.
        EntryIterator eI = new DirectionalIterator(this.head, this.tail, 0);

        /*
         Each iterator monitors this map for entry removals ...

         If an entry that is being enumerated by the iterator is removed, the iterator adjusts itself in order to preserve
         it's iteration through the map.
         */
        this.listeners.put(eI, false);

        return eI;
    }

    @Override
    public final String
    toString() {
        EntryIterator eI;
        StringBuilder s = new StringBuilder("[");

        // Every call registers another listener, which stays until the iterator is collected.
        eI = (EntryIterator) this.iterator();

        while(eI.hasNext()) {
            s.append(eI.next().toString());

            if(eI.hasNext()) {
                s.append(", ");
            }
        }

        return s.append("]").toString();
    }
}
