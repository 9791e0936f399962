package app.dialog;

/**
 * Marker type of what answers LocalServer's requests (app.runnables.ObjectAdapter kind 28).
 */
public interface RequestHandler {
}
