package relay;

/**
 * Marker type for what a RelaySource delivers to.
 */
public interface RelayTarget {
}
