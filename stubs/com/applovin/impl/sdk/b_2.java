// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.impl.sdk;

public class b_2 {
    public static void a(b_2 target) {
    }
}
