package fps;

/**
 * Its class object is the lock held while the frame rate is read from SurfaceFlinger.
 */
public final class FpsLock {
}
