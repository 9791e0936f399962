// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.impl;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

public class b0_2 {
    public static void b(b0_2 target, SensorEventListener listener, Sensor sensor, int rate) {
    }
}
