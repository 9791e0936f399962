package app.mvp;

import android.content.Context;
import android.view.View;

/**
 * Operations every view provides: tag registration, bind notifications, context attachment, the
 * content and empty views, and the sizes used for layout.
 */
public interface ViewContract
{
    void setViewRegistered(boolean register);

    void onBound();

    void onUnbound();

    void attachContext(Context context);

    Context getContext();

    View getEmptyView();

    View getContentView();

    int getHeight();

    int getViewWidth();

    int getWrapHeight();

    int getWrapWidth();
}
