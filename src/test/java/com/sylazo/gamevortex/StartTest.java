/*
 * Checks the home screen after Device.boot() and a full activity start-up with the main looper
 * idled. The view behind activity.binder must list at least one permission row, and its app list
 * must show none, where a list with no adapter counts as zero rows.
 */
package com.sylazo.gamevortex;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.vortex.VortexViewHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void homeScreenComesUp() {
        Device.boot();
        VortexActivity activity = Robolectric.buildActivity(VortexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws ClassCastException if binder.view holds any other view type, which fails
        // the test before the assertions.
        VortexViewHelper home = (VortexViewHelper) activity.binder.view;
        RecyclerView permissions = home.permissionList;
        assertTrue(permissions.getAdapter().getItemCount() > 0);
        assertEquals(0, home.appList.getAdapter() == null ? 0 : home.appList.getAdapter().getItemCount());
    }
}
