// Stands in for a Unity Ads SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.unity3d.services.core.webview;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class WebView {
    public static WindowInsetsCompat a(WebView webView, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
