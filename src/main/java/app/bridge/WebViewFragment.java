/*
 * Hosts the console page. It inflates the page layout under the app theme, keeps the refresh
 * layout and web view, and points the view at pages on a local port.
 */
package app.bridge;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylazo.gamevortex.R;

import java.util.Locale;

import app.mvp.BaseView;

public class WebViewFragment extends BaseView implements ServiceCallbacks {
    public WebView webView;
    public ConsoleWebChromeClient chromeClient;
    public ErrorWebViewClient client;
    public SwipeRefreshLayout refreshLayout;
    public WebSettings webSettings;

    @Override
    public final void updateWindowInsets(Context context) {
        super.updateWindowInsets(context);
        // Must run before loadLocalUrl, which uses the views found here.
        setContentView(BaseView.createInflater(context, R.style.Theme_Vortex).inflate(R.layout.page_console, null));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.console_refresh);
        webView = (WebView) findViewById(R.id.console_web);
        webView.setBackgroundColor(getContext().getColor(R.color.console_background));
    }

    public final void loadLocalUrl(int port, String url) {
        refreshLayout.setRefreshing(false);
        webView.loadUrl(String.format(Locale.ENGLISH, "http://localhost:%d/%s", port, url));
    }
}
