// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.impl;

public class j3_2 {
    public static Object b(Long input) {
        return null;
    }
}
