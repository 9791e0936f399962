// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.impl;

import android.app.Activity;
import android.view.View;

import com.applovin.impl.sdk.k_2;

public class u1_2 {
    public static void X(u1_2 target, Activity activity, k_2 sdk, View view) {
    }
}
