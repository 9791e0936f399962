// Stands in for the ad SDK's web view controller, a web view container (see WebViewOwner).
package webview;

public class WebViewController extends WebViewOwner {
}
