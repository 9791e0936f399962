package app.ordered;

import java.util.HashMap;

public class
OrderedMap extends LinkedEntryMap {
    /**
     * Maps each key to its Entry so lookups skip the list walk; it must hold exactly the keys that
     * are in the list.
     */
    public final HashMap index = new HashMap();


    @Override
    public final Entry
    findEntry(final Object key) {
        return (Entry) this.index.get(key);
    }

    @Override
    public final Object
    put(final Object key, final Object value) {
        if (this.findEntry(key) != null) {
            return super.put(key, value); // returns the value of the preexisting entry
        }

        // The following is derived from the super method of the same name.
        // Create the entry and add it to the end of the map.
        Entry e = new Entry(key, value);
        // Same append as the super method; size, head and tail must change exactly as they do
        // there.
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

        // Index the entry by its key.
        this.index.put(key, e);

        return null;
    }

    @Override
    public final Object
    remove(final Object key) {
        Object value = super.remove(key);
        // Runs after super.remove, which finds the entry through findEntry and so through this
        // index.
        this.index.remove(key);
        return value;
    }
}
