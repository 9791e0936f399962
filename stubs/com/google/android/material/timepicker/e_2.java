// Stands in for an obfuscated internal class of the Material Components time picker; a merged
// runnable of the app names it in a kind nothing builds.
package com.google.android.material.timepicker;

public class e_2 {
    public void f() {
    }
}
