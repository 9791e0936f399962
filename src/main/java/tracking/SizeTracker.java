package tracking;

/**
 * Tracks no bitmaps; a pool uses it when no tracking is wanted.
 */
public final class SizeTracker {
}
