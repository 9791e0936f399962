package api;

/**
 * Marks the options an API client may be given; they are optional.
 */
public interface ClientOptions {
}
