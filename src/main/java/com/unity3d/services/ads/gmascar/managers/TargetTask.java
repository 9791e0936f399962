package com.unity3d.services.ads.gmascar.managers;

import android.provider.Settings;

import app.core.MainApplication;
import app.dialog.SwipeTouchListener;
import app.util.ResultCallback;
import kotlinx.coroutines.Job;

/**
 * The app's small background and timer tasks. Kind 5 reads the animator duration scale and hands
 * it to a ResultCallback, kind 8 marks a held gesture as cancelled, and kind 10 cancels a job.
 */
public final class TargetTask implements Runnable {
    public final Object target;
    public final int kind;

    public TargetTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                float scale = Settings.Global.getFloat(MainApplication.instance.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
                ((ResultCallback) target).onScaleChanged(scale);
                return;
            case 8:
                ((SwipeTouchListener) target).cancelled = true;
                return;
            default:
                ((Job) target).cancel(null);
        }
    }
}
