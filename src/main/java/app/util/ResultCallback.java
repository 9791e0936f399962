/*
 * A one-method callback that delivers a float scale result.
 */
package app.util;

/**
 * Receives a scale value measured off the main thread.
 */
public interface ResultCallback {
    void onScaleChanged(float scale);
}
