package com.sylazo.gamevortex;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import rikka.shizuku.server.ShizukuServer;

/**
 * The host's part of a start that Robolectric leaves out: the shared storage volume, and Shizuku's
 * binder handed in as Shizuku's provider does on a device.
 */
final class Device {
    static void boot() {
        storage();
        ShizukuServer.install(RuntimeEnvironment.getApplication());
    }

    static void storage() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
