/*
 * Reads the battery temperature from the sticky battery broadcast without keeping a receiver
 * registered.
 */
package app.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.core.MainApplication;

public final class BatteryInfo {
    /**
     * The battery temperature in degrees Celsius from the last battery broadcast, 0 when none was
     * sent.
     */
    public static float getTemperature() {
        Intent battery = MainApplication.instance.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_TEMPERATURE is in tenths of a degree, so 315 gives 31.5.
        return battery == null ? 0.0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
    }
}
