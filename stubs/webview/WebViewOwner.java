// Stands in for the ad SDK's web view container: the owner of an ad WebView and its state.
package webview;

import android.webkit.WebView;

import webstate.WebViewState;

public class WebViewOwner {

    public WebViewState state;
    public WebView webView;

    public WebView getWebView() {
        return webView;
    }
}
