/*
 * Acts as both view and presenter by composing a DefaultBaseView and a DefaultBasePresenter and
 * forwarding each contract method to one of them. Subclasses customise behavior through empty hook
 * methods, which the final forwarding methods call only after the delegated step returns without
 * throwing. attachView and attachPresenter cast their argument to MvpDelegate, so a delegate can
 * be paired only with another delegate. The inner view and the inner presenter have different
 * tags, so view registration and presenter registration use different keys.
 */
package app.mvp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.core.MainApplication;
import app.manager.LifecycleCallbacks;
import app.presenter.ParentPresenter;

import java.lang.ref.Reference;

public class MvpDelegate implements MvpView, Presenter
{
    /**
     * The inner view supplies the tag used for binder registration in onCreate and for
     * setViewRegistered.
     */
    public final DefaultBaseView view;
    public final DefaultBasePresenter presenter;

    public MvpDelegate()
    {
        super();
        view = new DefaultBaseView();

        presenter = new DefaultBasePresenter();
    }

    public void onCreate()
    {
        // Action type 1 makes BinderAction cast the target back to MvpDelegate and use the inner
        // view's context.
        MainApplication.instance.addBinderListener(new BinderAction(this, 1),
                view.getTag());
    }

    public void onActivityAttached(Activity activity)
    {

    }

    public void finish()
    {
        // The inner presenter chooses between parent, view manager and activity; its view is
        // whatever delegate was passed to attachView.
        presenter.finish();
    }

    public void onContextAttached(Context context)
    {

    }

    public void onViewManagerSet()
    {

    }

    public final void setContentView(View contentView)
    {
        view.setContentView(contentView);
    }

    public void onViewManagerCleared()
    {

    }

    public View getEmptyView()
    {
        return view.getEmptyView();
    }

    public final View getContentView()
    {
        return view.getContentView();
    }

    public void onPresenterDetached()
    {
    }

    public final void detachView()
    {
        // The hook runs after detaching, so inside onPresenterDetached the inner presenter already
        // reports no view attached.
        presenter.detachView();
        onPresenterDetached();
    }


    public final void setParent(ParentPresenter parent)
    {
        presenter.setParent(parent);
    }

    public final int getViewWidth()
    {
        return view.getViewWidth();
    }

    public int getWrapWidth()
    {
        return view.getWrapWidth();
    }

    public int getWrapHeight()
    {
        return view.getWrapHeight();
    }

    public final Activity getActivity()
    {
        return view.getActivity();
    }

    public final Context getContext()
    {
        return view.getContext();
    }

    public void onPresenterCleared()
    {
    }

    public final void clearPresenter()
    {
        // The hook runs after the inner view has dropped its presenter reference.
        view.clearPresenter();
        onPresenterCleared();
    }

    public final void attachContext(Context context)
    {
        // The inner view's context is checked here so the hooks fire only when a context is
        // actually accepted; a context that is still live makes the call do nothing.
        Reference contextRef = view.contextRef;
        if((contextRef == null || contextRef.get() == null)) {
            view.attachContext(context);
            onContextAttached(context);
            // onActivityAttached runs after onContextAttached, and only for Activity contexts.
            if (context instanceof Activity) {
                onActivityAttached((Activity)context);
            }
        }
    }

    public final void attachPresenter(Presenter presenter)
    {
        DefaultBaseView view = this.view;
        // Throws ClassCastException if the presenter is not an MvpDelegate.
        MvpDelegate delegate = (MvpDelegate) presenter;
        view.attachPresenter(delegate);
    }

    public void onResume()
    {
    }

    public final void setRegistered(boolean register)
    {
        // Registers the inner presenter's tag, which differs from the inner view's tag registered
        // by setViewRegistered.
        presenter.setRegistered(register);
    }

    public void onPause()
    {
    }

    public int getHeight()
    {
        return view.getHeight();
    }

    public final void setViewRegistered(boolean register)
    {
        view.setViewRegistered(register);
    }

    public final void onUnbound()
    {
    }

    public final void attachView(MvpView view)
    {
        DefaultBasePresenter presenter = this.presenter;
        // Throws ClassCastException if the view is not an MvpDelegate.
        MvpDelegate delegate = (MvpDelegate) view;
        presenter.attachView(delegate);
    }

    public final void onBound()
    {
    }

    public final void clearViewManager()
    {
        presenter.clearViewManager();
        onViewManagerCleared();
    }

    public final void setViewManager(LifecycleCallbacks callbacks)
    {
        // If a view manager is already set, the inner presenter throws and onViewManagerSet is not
        // called.
        presenter.setViewManager(callbacks);
        onViewManagerSet();
    }

    public void onDestroy()
    {
    }

    public void onStart()
    {
    }

    public void onStop()
    {
    }
}
