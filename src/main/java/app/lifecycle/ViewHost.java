/*
 * Lifecycle contract with an optional onCreate and required start, resume, pause, stop and destroy
 * calls.
 */
package app.lifecycle;

/**
 * Lifecycle calls an activity forwards to its presenter and to every open overlay dialog.
 */
public interface ViewHost
{
    /**
     * Dialog hosts have no create step of their own, so this defaults to nothing.
     */
    default void onCreate()
    {
    }

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
