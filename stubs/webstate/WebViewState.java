// Stands in for the ad SDK's web view state value.
package webstate;

public class WebViewState {

    public final Object value;

    public WebViewState(Object value) {
        this.value = value;
    }
}
