/*
 * Two-method listener: one call when an ad load succeeds, one when it fails.
 */
package ads2;

/**
 * Hears how an ad load ended.
 */
public interface AdLoadCallback {
    void onLoaded();

    void onLoadFailed();
}
