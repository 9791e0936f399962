package app.dialog;

/**
 * Progress of a PluginLoader run, on the main thread: onCancel(total) first, onProgress(done) per
 * plugin, onStart() once all are reported.
 */
public interface StateListener {
    void onStart();

    void onProgress(int progress);

    void onCancel(int max);
}
