/*
 * Callback a PluginLoader run uses to report how far its scan has come.
 */
package app.dialog;

/**
 * Progress of a PluginLoader run, on the main thread: onTotal(total) first, onProgress(done) per
 * plugin, onDone() once all are reported.
 */
public interface StateListener {
    void onDone();

    void onProgress(int progress);

    void onTotal(int total);
}
