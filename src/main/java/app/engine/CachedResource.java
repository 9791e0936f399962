/*
 * Contract for a resource with a byte size that can be released explicitly.
 */
package app.engine;

public interface CachedResource {
    /**
     * Size in bytes.
     */
    int getSize();

    /**
     * Frees what the resource holds; it must not be used afterwards.
     */
    void recycle();
}
