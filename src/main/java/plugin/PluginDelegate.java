package plugin;

import android.app.Activity;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

import app.account.ListEntry;
import app.bridge.BoundServiceHost;
import app.bridge.ConsoleWebChromeClient;
import app.bridge.ErrorWebViewClient;
import app.bridge.WebViewFragment;
import app.mvp.MvpDelegate;
import app.mvp.ViewPresenterBinder;
import app.toast.ToastBridge;

/**
 * The plugin console: a WebViewFragment shown by a BoundServiceHost, which installs the plugin
 * through the user service and serves it to the page from localhost. Pages reach the app through
 * the JavaScript object "axeron".
 */
public final class PluginDelegate extends MvpDelegate {

    public final ListEntry entry;
    public ViewPresenterBinder binder;

    public PluginDelegate(ListEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        WebViewFragment fragment = new WebViewFragment();
        BoundServiceHost host = new BoundServiceHost();
        host.entry = entry;
        binder = new ViewPresenterBinder((AppCompatActivity) activity, fragment, host);
        setContentView(fragment.getContentView());

        WebView webView = fragment.webView;
        fragment.webSettings = webView.getSettings();
        fragment.webSettings.setJavaScriptEnabled(true);
        fragment.chromeClient = new ConsoleWebChromeClient(fragment, new AtomicInteger());
        fragment.client = new ErrorWebViewClient(fragment, 0);
        webView.setWebChromeClient(fragment.chromeClient);
        webView.setWebViewClient(fragment.client);
        ToastBridge bridge = new ToastBridge();
        bridge.contextHolder = fragment;
        webView.addJavascriptInterface(bridge, "axeron");
    }

    // The host only receives the binder once its own onCreate has registered it.
    @Override
    public void onCreate() {
        super.onCreate();
        binder.onCreate();
    }

    @Override
    public void onDestroy() {
        binder.tearDown();
    }
}
