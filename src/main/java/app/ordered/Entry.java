/*
 * A doubly linked map entry whose equality and hash depend only on key and value, never on its
 * next and previous links.
 */
package app.ordered;

/**
 * A key and value linked to the entries before and after it.
 */
public final class Entry {
    public final Object key;
    public final Object value;
    public Entry next;
    public Entry previous;

    public Entry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        // Key and value must both be non-null, or equals and hashCode throw NullPointerException.
        return other == this || (other instanceof Entry && this.key.equals(((Entry) other).key) && this.value.equals(((Entry) other).value));
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
