/*
 * Describes byte arrays: the size is the array length, and each element takes one byte.
 */
package cache.pool;

public final class ByteArrayPool implements ArrayPool {
    @Override
    public final String getName() {
        return "ByteArrayPool";
    }

    @Override
    public final int getSize(Object array) {
        return ((byte[]) array).length;
    }

    @Override
    public final int getElementSize() {
        return 1;
    }
}
