/*
 * Static helpers that pass a load or show outcome to a callback and do nothing when that callback
 * is null; every ad manager and initializer implements this interface and reports results through
 * these helpers.
 */
package ads2;

import app.events.AdEventSink;

public interface AdResultNotifier {

    static void notifyLoaded(AdLoadCallback callback) {
        if (callback != null) {
            callback.onLoaded();
        }
    }

    static void notifyLoadFailed(AdLoadCallback callback, int errorCode, String message) {
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    static void notifyShowFailed(AdEventSink callback, int errorCode, String message) {
        if (callback != null) {
            callback.onShowFailed();
        }
    }
}
