package rendering;

/**
 * Marks where a rendered block starts and ends.
 */
public interface BlockCallback {
}
