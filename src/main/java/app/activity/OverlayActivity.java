/*
 * Holds its dialog only through a WeakReference, which does not keep the dialog alive, so
 * dialogRef.get() can return null.
 */
package app.activity;

import android.app.Activity;

import app.dialog.OverlayDialog;

import java.lang.ref.WeakReference;

/**
 * An activity that hosts an overlay dialog; a tap outside the dialog finishes it unless the dialog
 * blocks outside cancelling.
 */
public class OverlayActivity extends Activity {
    public WeakReference<OverlayDialog> dialogRef;
}
