package api;

/**
 * Identifies one API client.
 */
public final class ClientHandle {
}
