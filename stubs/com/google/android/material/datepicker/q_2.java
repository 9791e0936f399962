// Stands in for an obfuscated internal class of the Material Components date picker; a merged click
// listener names it in a branch nothing builds.
package com.google.android.material.datepicker;

public class q_2 {
    public void I() {
    }
}
