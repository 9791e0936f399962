/*
 * Pairs a target with an action type and dispatches on it when the binder arrives. Type 0 forwards
 * the binder to BasePresenter.onBinderConnected; any other type casts the target to MvpDelegate
 * and ensures registration with its inner view's context.
 */
package app.mvp;

import android.os.IBinder;

import app.dialog.PackageChecker;

public final class BinderAction
{
    public final int type;
    public final Presenter target;

    public BinderAction(Presenter target, int type)
    {
        this.type = type;
        this.target = target;
    }

    public final void dispatchBinder(IBinder binder)
    {
        switch (type) {
            case 0:
                ((BasePresenter) target).onBinderConnected(binder);
                break;
            default:
                MvpDelegate delegate = (MvpDelegate) target;
                PackageChecker.ensureRegistered(delegate.view.getContext());
        }
    }
}
