/*
 * Describes an array kind by name, length and bytes per element.
 */
package cache.pool;

public interface ArrayPool {
    String getName();

    int getSize(Object array);

    int getElementSize();
}
