package util.random;

import java.io.Serializable;

/**
 * Forwards every call to RandomBase.source, read at call time. It holds no state of its own, so
 * its results follow that source.
 */
public final class DelegatingRandom extends RandomBase implements Serializable {
    @Override // util.random.RandomBase
    public final int nextBits(int bitCount) {
        return RandomBase.source.nextBits(bitCount);
    }

    @Override // util.random.RandomBase
    public final int nextInt2() {
        return RandomBase.source.nextInt2();
    }

    @Override // util.random.RandomBase
    public final int nextIntLimited() {
        return RandomBase.source.nextIntLimited();
    }

    @Override // util.random.RandomBase
    public final int nextBoundedInt() {
        return RandomBase.source.nextBoundedInt();
    }

    @Override // util.random.RandomBase
    public final long nextLong2() {
        return RandomBase.source.nextLong2();
    }

    @Override // util.random.RandomBase
    public final long nextLongRange(long from, long until) {
        return RandomBase.source.nextLongRange(from, until);
    }
}
