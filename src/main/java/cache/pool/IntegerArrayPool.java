/*
 * Describes int arrays: the size is the array length, and each element takes four bytes.
 */
package cache.pool;

public final class IntegerArrayPool implements ArrayPool {
    @Override
    public final String getName() {
        return "IntegerArrayPool";
    }

    @Override
    public final int getSize(Object array) {
        return ((int[]) array).length;
    }

    @Override
    public final int getElementSize() {
        return 4;
    }
}
