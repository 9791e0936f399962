/*
 * Watches a fragment's page console and, when an error-level message arrives, replaces the page
 * with an error view built from an asset template. Each such error is counted in a counter shared
 * with the caller. It also accepts popup requests by handing the engine a new WebView.
 */
package app.bridge;

import android.content.res.AssetManager;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConsoleWebChromeClient extends WebChromeClient {
    public final WebViewFragment host;
    /**
     * Supplied by the constructor, so the caller can read how many errors were seen.
     */
    public final AtomicInteger errorCount;

    public ConsoleWebChromeClient(WebViewFragment host, AtomicInteger errorCount) {
        super();
        this.host = host;
        this.errorCount = errorCount;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.sourceId();
        host.getTag();
        Objects.toString(consoleMessage.messageLevel());
        consoleMessage.sourceId();
        consoleMessage.lineNumber();
        consoleMessage.message();
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            errorCount.getAndIncrement();
            host.getClass();
            StringBuilder htmlTemplate = new StringBuilder();
            try {
                AssetManager am = host.getContext().getAssets();
                // If the asset is missing or reading fails, the exception is swallowed. Whatever
                // was read, possibly nothing, is still filled in and shown.
                InputStream is = am.open("error_template.html");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    htmlTemplate.append(line).append("\n");
                }
                reader.close();
            } catch (IOException ignored) {
            }
            // Page-supplied text is escaped before it goes into the error page
            String errorText = htmlTemplate.toString()
                    .replace("{{source}}", TextUtils.htmlEncode(consoleMessage.sourceId()))
                    .replace("{{line}}", String.valueOf(consoleMessage.lineNumber()))
                    .replace("{{message}}", TextUtils.htmlEncode(consoleMessage.message()));
            // With a null base URL the error page gets the about:blank origin.
            host.webView.loadDataWithBaseURL(null, errorText, "text/html", "UTF-8", null);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(new WebView(view.getContext()));
        resultMsg.sendToTarget();
        return true;
    }
}
