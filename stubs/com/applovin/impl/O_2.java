// Stands in for an AppLovin SDK internal class (com.applovin.impl.O_2) that MainDispatcher keeps
// as an unused static sentinel; only its int constructor is called.
package com.applovin.impl;

public class O_2 {
    public final int kind;

    public O_2(int kind) {
        this.kind = kind;
    }
}
