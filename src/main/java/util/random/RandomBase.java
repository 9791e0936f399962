/*
 * Base random generator that derives ints, bounded ints and longs from one abstract nextBits
 * source. Subclasses supply nextBits and may override the derived methods; the static source is
 * the platform's default generator, and delegating forwards to it.
 */
package util.random;

import runtime.PlatformSupport;

public abstract class RandomBase {
    public static final DelegatingRandom delegating = new DelegatingRandom();
    public static final RandomBase source = PlatformSupport.implementation.defaultRandom();

    /**
     * Must return that many random low bits; for example, 3 bits gives 0 to 7, as the power-of-two
     * path below relies on.
     */
    public abstract int nextBits(int bitCount);

    public int nextInt() {
        return nextBits(32);
    }

    public int nextIntLimited() {
        return nextBoundedInt();
    }

    public int nextBoundedInt() {
        while (true) {
            int value = nextInt() >>> 1;
            // Example: value 2147418117 gives remainder 5, and 2147418112 + 2147418111 overflows
            // to a negative int, so the draw is retried; any value below 2147418112 is accepted as
            // it is.
            int remainder = value % 2147418112;
            // reject values from the incomplete last block so the result stays uniform
            if ((value - remainder) + 2147418111 >= 0) {
                return remainder;
            }
        }
    }

    public long nextLong() {
        // The low word is sign-extended before it is added, so a negative low half borrows one
        // from the high half; each pair still maps to one long.
        return ((long) nextInt() << 32) + nextInt();
    }

    public long nextLong(long from, long until) {
        long result;
        if (until > from) {
            long range = until - from;
            if (range <= 0) {
                // the range does not fit in a long: draw until a value falls inside it
                do {
                    result = nextLong();
                } while (from > result || result >= until);
                return result;
            }
            // range & -range isolates the lowest set bit, which equals range only when range is a
            // power of two.
            long lowestBit = (-range) & range;
            if (lowestBit == range) {
                int low = (int) range;
                int high = (int) (range >>> 32);
                // Example: range 8 takes 3 bits for 0 to 7; range 2^32 takes one unsigned int;
                // range 2^34 takes 2 high bits shifted up plus 32 low bits.
                return from + (low != 0 ? nextBits(31 - Integer.numberOfLeadingZeros(low)) & 4294967295L : (high != 1 ? ((long) nextBits(31 - Integer.numberOfLeadingZeros(high)) << 32) + (4294967295L & nextInt()) : 4294967295L & nextInt()));
            }
            while (true) {
                // Other ranges draw 63 bits and reject the incomplete top block in the same way as
                // nextBoundedInt, with range - 1 in place of the int constant.
                long value = nextLong() >>> 1;
                long remainder = value % range;
                if ((value - remainder) + (range - 1) >= 0) {
                    return from + remainder;
                }
            }
        } else {
            throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
        }
    }
}
