/*
 * Adds no members to MvpView; WebViewFragment implements it.
 */
package app.bridge;

import app.mvp.MvpView;

public interface ServiceCallbacks extends MvpView {
}
