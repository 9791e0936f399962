// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.adview;

public class AppLovinFullscreenActivity {
    public static void b(AppLovinFullscreenActivity activity) {
    }
}
