/*
 * Base view for the MVP layer. It holds its presenter, context and activity through weak
 * references and holds a single content view strongly. Layout sizes are derived from the current
 * orientation and window metrics. Like BasePresenter, it caches a tag made from its simple class
 * name and the part of toString() after '@', and that tag keys the static set of registered views
 * that isRegistered checks. attachContext keeps the first context that is still reachable, plus
 * the activity when that context is an Activity; the getters throw IllegalStateException when
 * their target is missing.
 */
package app.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import app.core.MainApplication;
import app.util.ScreenMetrics;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class BaseView implements MvpView
{
    /**
     * Raw static set of view tags shared by all instances; isRegistered reads it and
     * setViewRegistered writes it.
     */
    public static final HashSet attachedViews;

    static {
        attachedViews = new HashSet();
    }

    public WeakReference presenterRef;
    public View contentView;
    public WeakReference contextRef;
    public WeakReference activityRef;
    public String tag;

    public static LayoutInflater createInflater(Context context, int styleResId)
    {
        // The ContextThemeWrapper applies the given style, so views inflated through the returned
        // inflater use that theme.
        return (LayoutInflater) (new ContextThemeWrapper(context, styleResId)).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static boolean isRegistered(String tag)
    {
        // A null tag reports false instead of being looked up in the set.
        if (tag == null) {
            return false;
        }

        return attachedViews.contains(tag);
    }

    @Override
    public final void onBound()
    {

    }

    @Override
    public final void onUnbound()
    {

    }

    @Override
    public final void setViewRegistered(boolean register)
    {
        String tag = this.getTag();
        if (register) {
            attachedViews.add(tag);
        } else {
            attachedViews.remove(tag);
        }
    }

    @Override
    public final void attachPresenter(Presenter presenter)
    {
        // One presenter at a time: a new one is accepted only after clearPresenter or after the
        // old presenter has been collected.
        if (this.presenterRef != null && this.presenterRef.get() != null) {
            throw new IllegalStateException("BasePresenter already set");
        }

        this.presenterRef = new WeakReference(presenter);
    }

    @Override
    public final void clearPresenter()
    {
        if (this.presenterRef != null) {
            this.presenterRef.clear();
        }

        this.presenterRef = null;
    }

    @Override
    public final void attachContext(Context context)
    {
        // A context that is still reachable is kept. A new context is taken, and insets are
        // recomputed, only when none was set or the previous one has been collected.
        if (this.contextRef != null && this.contextRef.get() != null) {
            ;
        } else {
            this.contextRef = new WeakReference(context);
            this.updateWindowInsets(context);
            // activityRef is filled only for Activity contexts, and an activity that is still live
            // is never replaced.
            if (context instanceof Activity) {
                if (this.activityRef != null && this.activityRef.get() != null) {
                    ;
                } else {
                    this.activityRef = new WeakReference(context);
                }
            }
        }
    }

    public final void setContentView(View contentView)
    {
        // The content view can be set once and is never cleared by this class.
        if (this.contentView != null) {
            throw new IllegalStateException("Content view already set");
        }

        this.contentView = contentView;
    }

    /**
     * Runs once for each newly accepted context in attachContext; subclasses may override it.
     */
    public void updateWindowInsets(Context context)
    {
        WindowManager wm = context.getSystemService(WindowManager.class);
        wm.getCurrentWindowMetrics().getBounds().width();
        wm.getCurrentWindowMetrics().getBounds().height();
        WindowMetrics metrics = wm.getCurrentWindowMetrics();
        // Insets are queried ignoring visibility, so status and navigation bars count even while
        // hidden.
        Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        metrics.getBounds().width();
        int left = insets.left;
        metrics = wm.getCurrentWindowMetrics();
        insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        metrics.getBounds().height();
        int top = insets.top;
        String tag = this.getTag();
        tag = this.getTag();
    }


    public final int getDimensionPixelSize(int resId)
    {
        // Needs an attached context, because getContext throws IllegalStateException otherwise.
        Resources resources = this.getContext().getResources();
        return resources.getDimensionPixelSize(resId);
    }

    public final float getDimension(int resId)
    {
        Resources resources = this.getContext().getResources();
        return resources.getDimension(resId);
    }

    public final View findViewById(int id)
    {
       // Searches only inside the content view and throws if no content view has been set.
       return this.getContentView().findViewById(id);
    }

    @Override
    public final View getContentView()
    {
        View view = this.contentView;
        if (view == null) {
            throw new IllegalStateException("Content view not set");
        }
        return view;
    }

    @Override
    public final View getEmptyView()
    {
        return null;
    }

    @Override
    public int getHeight()
    {
        Resources resources = this.getContext().getResources();
        // Landscape returns MATCH_PARENT (-1) so the caller fills the height. Otherwise the result
        // is half the application window height, taken from MainApplication rather than this
        // view's context; for example, bounds 2400 px high give 1200.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.MATCH_PARENT : MainApplication.instance.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds().height() / 2;
    }

    @Override
    public final int getViewWidth()
    {
        Resources resources = this.getContext().getResources();
        // Portrait returns MATCH_PARENT. Otherwise the screen width is divided by 2.5 and
        // truncated; for example, 2400 px gives 960. Because this tests portrait while getHeight
        // tests landscape, an undefined orientation takes both computed branches.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ViewGroup.LayoutParams.MATCH_PARENT : (int) ((double) ScreenMetrics.getScreenWidth() / 2.5);
    }

    @Override
    public final int getWrapHeight()
    {
        return 255;
    }

    @Override
    public final int getWrapWidth()
    {
        return 195;
    }

    @Override
    public final Context getContext()
    {
        if (this.contextRef != null && this.contextRef.get() != null) {
            return (Context) this.contextRef.get();
        } else {
            throw new IllegalStateException("Context is not set");
        }
    }

    @Override
    public final Activity getActivity()
    {
        // Callers must have attached an Activity context, since the guard tests only contextRef
        // before reading activityRef.
        if (this.contextRef != null && this.contextRef.get() != null) {
            return (Activity) this.activityRef.get();
        } else {
            throw new IllegalStateException("Context is not set");
        }
    }

    public final Presenter getPresenter()
    {
        if (this.presenterRef != null && this.presenterRef.get() != null) {
            return (Presenter) this.presenterRef.get();
        } else {
            throw new IllegalStateException("BasePresenter not set");
        }
    }

    public final String getTag()
    {
        // Same scheme as BasePresenter: "DefaultBaseView@1a2b3c" comes from a toString() of
        // "app.mvp.DefaultBaseView@1a2b3c", and it is cached after the first call.
        String hash = this.toString();
        String[] parts = hash.split("@");
        hash = parts[1];

        if (this.tag == null) {
            this.tag = this.getClass().getSimpleName() + "@" + hash;
        }

        return this.tag;
    }
}
