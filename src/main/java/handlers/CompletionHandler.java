package handlers;

public interface CompletionHandler {
    /**
     * result is null when there is nothing to report.
     */
    void onComplete(Object result);
}
