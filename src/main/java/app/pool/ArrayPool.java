/*
 * An immutable link to an optional parent factory; the no-argument constructor makes a root whose
 * source is null.
 */
package app.pool;

/**
 * Factory of pooled engine objects; source is the factory this one builds on, if any.
 */
public final class ArrayPool {
    public final ArrayPool source;

    public ArrayPool() {
        this.source = null;
    }

    public ArrayPool(ArrayPool source) {
        this.source = source;
    }
}
