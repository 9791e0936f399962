/*
 * Lazily created singleton that passes each lifecycle callback on to every registered overlay
 * dialog.
 */
package app.lifecycle;

import app.dialog.OverlayDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Open overlay dialogs, keyed by their registry key, so activity lifecycle calls reach each one.
 */
public final class DialogRegistry
{
    public static DialogRegistry instance;
    /**
     * A concurrent map lets dialogs be added or removed while a callback loop runs, without
     * ConcurrentModificationException. The order in which dialogs are visited is unspecified.
     */
    public final ConcurrentHashMap<String, OverlayDialog> dialogs = new ConcurrentHashMap<>();

    /**
     * Synchronized so that two threads cannot each create their own instance.
     */
    public static synchronized DialogRegistry getInstance()
    {
        if (instance == null) {
            instance = new DialogRegistry();
        }
        return instance;
    }

    public void onStart()
    {
        for (OverlayDialog dialog : dialogs.values()) {
            dialog.onStart();
        }
    }

    public void onResume()
    {
        for (OverlayDialog dialog : dialogs.values()) {
            dialog.onResume();
        }
    }

    public void onPause()
    {
        for (OverlayDialog dialog : dialogs.values()) {
            dialog.onPause();
        }
    }

    public void onStop()
    {
        for (OverlayDialog dialog : dialogs.values()) {
            dialog.onStop();
        }
    }

    public void onDestroy()
    {
        for (OverlayDialog dialog : dialogs.values()) {
            dialog.onDestroy();
        }
    }
}
