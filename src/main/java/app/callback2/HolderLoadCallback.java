/*
 * Serves two unrelated callbacks through one class, chosen by constructor. The icon constructor
 * keeps a home row holder and its PackageIcon, which getPackageName and onIconLoaded use. The
 * result constructor keeps a one-slot array and a latch, which the Volley listeners use. Those
 * listeners write success or failure into slot 0 and then count the latch down.
 */
package app.callback2;

import android.graphics.Bitmap;

import androidx.work.ListenableWorker;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.CountDownLatch;

import app.icons.IconCallback;
import app.icons.PackageIcon;
import app.ui.holder.AppSimpleHolder;

/**
 * Kind 0 puts a loaded icon into a home row. Kind 8 stores the outcome of a sync request as the
 * worker's result and releases the waiting worker.
 */
public final class HolderLoadCallback implements IconCallback, Response.Listener<String>, Response.ErrorListener {
    public final int kind;
    public final Object target;
    public final Object source;
    public final CountDownLatch latch;

    public HolderLoadCallback(AppSimpleHolder holder, PackageIcon icon) {
        this.kind = 0;
        this.target = holder;
        this.source = icon;
        this.latch = null;
    }

    public HolderLoadCallback(int kind, Object[] result, CountDownLatch latch) {
        this.kind = kind;
        this.target = result;
        this.source = null;
        this.latch = latch;
    }

    @Override
    public final String getPackageName() {
        // Valid only after the icon constructor; the result constructor leaves source null.
        return ((PackageIcon) source).cacheKey;
    }

    @Override
    public final void onIconLoaded(Bitmap bitmap) {
        // A null bitmap from a failed load leaves whatever icon the row already shows.
        if (bitmap != null) {
            ((AppSimpleHolder) target).icon.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onResponse(String response) {
        ((Object[]) target)[0] = ListenableWorker.Result.success();
        latch.countDown();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ((Object[]) target)[0] = ListenableWorker.Result.failure();
        latch.countDown();
    }
}
