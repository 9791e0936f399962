/*
 * Lets web page script show toasts: each showToast overload takes a context from contextHolder,
 * then either shows at once through ToastManager or queues a ToastMessage. All methods synchronize
 * on the bridge, so calls run one at a time.
 */
package app.toast;

import app.bridge.WebViewFragment;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.message.ToastMessage;
import app.message.ToastManager;

public final class ToastBridge {

    /**
     * Must be set before script calls any method, since every call reads its context here.
     */
    public WebViewFragment contextHolder;

    @JavascriptInterface
    synchronized public void showToast(String message) {
        ToastManager.show(contextHolder.getContext(), message);
    }
    @JavascriptInterface
    synchronized public void showToast(String customDuration, String message) {
        Context context = contextHolder.getContext();
        // Queued rather than shown directly.
        ToastManager.enqueue(new ToastMessage(customDuration, message, context));
    }
    @JavascriptInterface
    synchronized public void showToast(String message, int customDuration) {
        ToastManager.showWithDuration(customDuration, contextHolder.getContext(), message);
    }
    @JavascriptInterface
    synchronized public void showToast(String customDuration, String message, int customDelay) {
        Context context = contextHolder.getContext();
        // Queued along with the delay.
        ToastManager.enqueue(new ToastMessage(context, customDuration, message, customDelay));
    }
}
