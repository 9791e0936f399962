package util.random;

import java.util.Random;

/**
 * Backs every draw with the java.util.Random returned by getRandom().
 */
public abstract class RandomSource extends RandomBase {
    public abstract Random getRandom();

    @Override // util.random.RandomBase
    public final int nextBits(int bitCount) {
        // the mask clears the result when no bits are requested
        return (getRandom().nextInt() >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }

    @Override // util.random.RandomBase
    public final int nextInt() {
        return getRandom().nextInt();
    }

    /**
     * Same range as nextBoundedInt, [0, 2147418111], via Random.nextInt(bound).
     */
    @Override // util.random.RandomBase
    public final int nextIntLimited() {
        return getRandom().nextInt(2147418112);
    }

    @Override // util.random.RandomBase
    public final long nextLong() {
        return getRandom().nextLong();
    }
}
