/*
 * A one-method callback for a swipe; no details are passed.
 */
package app.vortex;

public interface SwipeListener {
    void onSwipe();
}
