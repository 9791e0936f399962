/*
 * Runs Device.boot(), builds VortexActivity through its full start-up, and lets the main looper
 * run what that start-up posted. It then prints visible text, first from the activity's view tree
 * and then from each dialog still showing, and renders the activity's root view into a PNG.
 * printText is the one recursive walk for both passes. Everything is read only after the looper is
 * idle, so views added by posted work are included.
 */
package com.sylazo.gamevortex;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;


import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the device does: the Application from the manifest, Shizuku's binder
 * handed in as its provider would, then the launcher activity. Prints the text on screen (the
 * activity, then the open sheets) and writes a picture of it to target/start.png. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void start() throws Exception {
        Device.boot();
        VortexActivity activity = Robolectric.buildActivity(VortexActivity.class).setup().get();
        // setup() drives the activity to resumed and visible, and idling the main looper
        // afterwards runs anything those steps posted there; without it, views or dialogs created
        // from posted work would not exist yet when the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        printText(root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that were shown and later dismissed, so this
            // check keeps only the ones still on screen.
            if (dialog.isShowing()) {
                printText(dialog.getWindow().getDecorView());
            }
        }
        // The bitmap takes the root's laid-out size; if layout never ran, width or height is 0 and
        // createBitmap throws. Only the activity window is drawn, not the dialogs printed above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must already exist
        // there or the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void printText(View view) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window, so hidden rows and empty labels print nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The walk is depth-first in child order, so text prints top-down in layout order, parents
        // before their children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
