package runtime;

import util.random.RandomBase;
import util.random.RandomSource;
import util.random.ThreadLocalHolder;

import java.util.Random;

/**
 * Platform hooks. The default random source draws from one java.util.Random per thread.
 */
public class PlatformSupport {
    public static final PlatformSupport implementation = new PlatformSupport();

    public RandomBase defaultRandom() {
        final ThreadLocalHolder random = new ThreadLocalHolder(0);
        return new RandomSource() {
            @Override
            public Random getRandom() {
                return (Random) random.get();
            }
        };
    }
}
