// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.v4_2;

public class b_2 {
    public static Object z(e_2 target, v4_2 input) {
        return null;
    }

    public static Object D(v4_2 input) {
        return null;
    }

    public static Object F(v4_2 input) {
        return null;
    }

    public static Object G(v4_2 input) {
        return null;
    }

    public static Object H(v4_2 input) {
        return null;
    }

    public static Object I(v4_2 input) {
        return null;
    }

    public static Object u(v4_2 input) {
        return null;
    }

    public static Object y(v4_2 input) {
        return null;
    }
}
