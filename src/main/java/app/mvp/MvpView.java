/*
 * View-side contract: the ViewContract operations plus activity access and presenter attach and
 * clear.
 */
package app.mvp;

import android.app.Activity;

public interface MvpView extends ViewContract
{
    Activity getActivity();
    void attachPresenter(Presenter presenter);
    void clearPresenter();
}
