/*
 * Random generator that forwards every call to RandomBase.source, the platform's default
 * generator, so the shared delegating instance and source draw from one stream of values.
 */
package util.random;

import java.io.Serializable;

public final class DelegatingRandom extends RandomBase implements Serializable {
    @Override // util.random.RandomBase
    public final int nextBits(int bitCount) {
        return RandomBase.source.nextBits(bitCount);
    }

    @Override // util.random.RandomBase
    public final int nextInt() {
        return RandomBase.source.nextInt();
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
    public final long nextLong() {
        return RandomBase.source.nextLong();
    }

    @Override // util.random.RandomBase
    public final long nextLong(long from, long until) {
        // Range checks and the empty-range exception come from source's own nextLong, which is
        // RandomBase's version unless the platform generator overrides it.
        return RandomBase.source.nextLong(from, until);
    }
}
