package app.bridge;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
        setContentView(BaseView.createInflater(context, 2131952175).inflate(2131493037, null));
        refreshLayout = (SwipeRefreshLayout) findViewById(2131296731);
        webView = (WebView) findViewById(2131296963);
        webView.setBackgroundColor(getContext().getColor(2131034244));
    }

    public final void loadLocalUrl(int port, String url) {
        // Stops the refresh spinner before the new load starts.
        refreshLayout.setRefreshing(false);
        webView.loadUrl(String.format(Locale.ENGLISH, "http://localhost:%d/%s", port, url));
    }
}
