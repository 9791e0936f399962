// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.impl;

public class q2_2 {
    public static Object u(v4_2 input) {
        return null;
    }

    public static Object v(v4_2 input) {
        return null;
    }

    public static Object w(v4_2 input) {
        return null;
    }

    public static Object x(v4_2 input) {
        return null;
    }

    public static Object y(v4_2 input) {
        return null;
    }
}
