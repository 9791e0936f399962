// Stands in for an AppLovin SDK internal whose instance the app's MainDispatcher keeps as a
// sentinel value; only the constructor.
package com.applovin.impl;

public class O_2 {
    public O_2(int kind) {
    }
}
