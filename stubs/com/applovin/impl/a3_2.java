// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.impl;

public class a3_2 {
    public static Object h(v4_2 input) {
        return null;
    }
}
