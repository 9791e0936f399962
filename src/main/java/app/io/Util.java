/*
 * Bounds check that offset and count lie within size.
 */
package app.io;

public final class Util {
    public static void checkOffsetAndCount(long size, long offset, long count) {
        // The OR of the two values is negative if either one is. For example, size 10, offset 4,
        // count 7 throws because 6 < 7.
        if ((offset | count) < 0L || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset, count));
        }
    }
}
