/*
 * Serves as the WebViewClient for two kinds of owner, chosen by the type code. For a fragment it
 * injects a script after each page load and only forwards errors and requests to the defaults. For
 * a controller it recovers from a crashed render process. For any type a callback does not handle,
 * it falls back to the default WebViewClient behavior.
 */
package app.bridge;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

import webstate.WebViewState;
import webview.WebViewController;
import webview.WebViewOwner;

public final class ErrorWebViewClient extends WebViewClient {
    public final Object owner;
    // 0: page client of a WebViewFragment, 1: render process watcher of a WebViewController
    public final int type;

    public ErrorWebViewClient(Object owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (type) {
            case 0:
                super.onPageFinished(view, url);
                ((WebViewFragment) owner).webView
                        .evaluateJavascript("console.log('LAX2 Supported'); const Axeron = window.axeron; const myVarFromInject = 'Hallo From Java'; ",
                        null);
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (type) {
            case 0:
                super.onReceivedError(view, request, error);
                error.getErrorCode();
                Objects.toString(request.getUrl());
                Objects.toString(error.getDescription());
                ((WebViewFragment) owner).getTag();
                return;
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch (type) {
            case 1:
                detail.toString();
                Objects.toString(view);
                // The owner is cast to WebViewController here, so a type-1 client must be built
                // with a controller.
                WebViewOwner webHost = (WebViewController) owner;
                // Only the controller's current view resets its state; a crashed view it no longer
                // holds is just destroyed.
                if (webHost.getWebView() == view) {
                    webHost.state = new WebViewState(null);
                }
                view.destroy();
                // Returning true tells the framework the crash was handled, so the app process is
                // not killed.
                return true;
            default:
                return super.onRenderProcessGone(view, detail);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (type) {
            case 0:
                ((WebViewFragment) owner).getTag();
                Objects.toString(request.getUrl());
                // Returning the default result lets the WebView fetch the resource normally.
                return super.shouldInterceptRequest(view, request);
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }
}
