/*
 * Base presenter for the MVP layer. It holds a weak reference to its view, an optional parent
 * presenter and an optional view manager, and finish() goes to whichever of those is present. Each
 * instance is identified by a cached tag, built from its simple class name and the part of
 * toString() after '@'. That tag keys the static set of registered presenters and the
 * binder-listener entry that onCreate adds and onDestroy removes. attachView, setParent and
 * setViewManager may each be called only once, and each throws IllegalStateException if its slot
 * is already filled.
 */
package app.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;

import app.core.MainApplication;
import app.dialog.OverlayDialog;
import app.dialog.PackageChecker;
import app.manager.LifecycleCallbacks;
import app.presenter.ParentPresenter;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Objects;

public class BasePresenter implements Presenter
{
    /**
     * Raw static set shared by every presenter instance; it holds tags rather than presenters, so
     * registering the same tag twice leaves one entry.
     */
    public static final HashSet attachedPresenters;

    static {
        attachedPresenters = new HashSet();
    }

    public LifecycleCallbacks viewManager;
    public WeakReference viewRef;
    public ParentPresenter parent;
    public String tag;

    public void onCreate()
    {

        String tag = this.getTag();
        // Action type 0 makes BinderAction cast this presenter back to BasePresenter and call
        // onBinderConnected once the binder arrives.
        MainApplication.instance.addBinderListener(new BinderAction(this, 0), tag);
    }

    public void onStart()
    {
        String tag = this.getTag();
    }

    public void onStop()
    {
        String tag = this.getTag();
    }

    public void onResume()
    {
        String tag = this.getTag();
    }

    public void onPause()
    {
        String tag = this.getTag();
    }

    public void onDestroy()
    {
        String tag = this.getTag();
        // A destroyed presenter no longer waits for the binder.
        MainApplication.instance.pending.remove(tag);
    }

    public void onViewAttached()
    {
    }

    /**
     * Asks the presenter to redraw from its current data.
     */
    public void onRefresh()
    {
    }

    @Override
    public final void setRegistered(boolean register)
    {
        String tag = this.getTag();
        // Adding and removing match because getTag caches its result, so both calls use the
        // identical string.
        if (register) {
            attachedPresenters.add(tag);
        } else {
            attachedPresenters.remove(tag);
        }
    }

    public void onBinderConnected(IBinder binder)
    {
        // Requires an attached view, because getView throws IllegalStateException otherwise.
        PackageChecker.ensureRegistered(this.getView().getContext());
        String tag = this.getTag();
        Objects.toString(binder);
    }

    @Override
    public final void setParent(ParentPresenter parent)
    {
        // Only one parent may be set; finish() is the only place that clears it.
        if (this.parent != null) {
            throw new IllegalStateException("Parent presenter already set");
        }

        this.parent = parent;
    }

    @Override
    public final void attachView(MvpView view)
    {
        // Attaching again is allowed once detachView has run or the previous view has been
        // garbage-collected, because the check follows the weak reference.
        if (this.isViewAttached()) {
            throw new IllegalStateException("BaseView already set");
        }

        // Held weakly so the presenter does not keep the view alive; the reference is stored
        // before onViewAttached runs, so overrides can already call getView.
        this.viewRef = new WeakReference(view);
        this.onViewAttached();
    }

    @Override
    public final void detachView()
    {
        // Works when no view was ever attached, so it can be called repeatedly.
        if (this.viewRef != null) {
            this.viewRef.clear();
        }

        this.viewRef = null;
    }

    @Override
    public final void setViewManager(LifecycleCallbacks viewManager)
    {
        if (this.viewManager != null) {
            throw new IllegalStateException("ViewManager already set");
        }

        this.viewManager = viewManager;
    }

    @Override
    public final void clearViewManager()
    {
        this.viewManager = null;
    }

    @Override
    public final void finish()
    {
        // Order of precedence: parent presenter first, then the view manager treated as an
        // OverlayDialog, then the view's context treated as an Activity.
        ParentPresenter parent = this.parent;
        if (parent != null) {
            if (parent == null) {
                throw new IllegalStateException("Parent presenter not set");
            }

            // The parent is finished and then unlinked, so a second finish() on this presenter
            // falls through to the view-manager or activity branch.
            parent.finish();
            parent = this.parent;
            if (parent == null) {
                throw new IllegalStateException("Parent presenter not set");
            }

            this.parent = null;
        } else if (this.viewManager != null) {
            ((OverlayDialog) this.getViewManager()).finish();
        } else {
            // With no parent and no view manager, an attached view is required (getContext throws
            // otherwise), and its context must be an Activity for the cast to succeed.
            Context context = this.getContext();
            ((Activity) context).finish();
        }
    }

    public final Activity getActivity()
    {
        return this.getView().getActivity();
    }

    public final Context getContext()
    {
        return this.getView().getContext();
    }

    public final MvpView getView()
    {
        if (!this.isViewAttached()) {
            throw new IllegalStateException("getView: BaseView not attached");
        }

        // isViewAttached has just confirmed the reference resolves, so the value returned is the
        // live view at that moment.
        return (MvpView) this.viewRef.get();
    }

    public final String getTag()
    {
        // Example: a toString() of "app.mvp.DefaultBasePresenter@1a2b3c" gives the tag
        // "DefaultBasePresenter@1a2b3c". The split runs on every call, even after the tag is
        // cached, so toString() must contain '@' or indexing parts[1] throws.
        String hash = this.toString();
        String[] parts = hash.split("@");
        hash = parts[1];

        if (this.tag == null) {
            this.tag = this.getClass().getSimpleName() + "@" + hash;
        }

        return this.tag;
    }

    public final LifecycleCallbacks getViewManager()
    {
        // Callers reach this only after setViewManager; clearViewManager makes it throw again.
        if (this.viewManager == null) {
            throw new IllegalStateException("ViewManager not set");
        }

        return this.viewManager;
    }

    public final boolean isViewAttached()
    {
        // A view counts as attached only while the weak reference still resolves, not merely while
        // viewRef is set.
        return this.viewRef != null && this.viewRef.get() != null;
    }
}
