package app.platform;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import androidx.work.Clock;
import androidx.work.Logger;

/**
 * Holds what is fixed for one converter: the clock, the expedited flag, and the job service
 * component.
 */
public final class SystemJobInfoConverter {

    public final boolean expedited;

    public final Clock clock;
    public final ComponentName componentName;

    static {
        Logger.tagWithPrefix("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context, Clock clock, boolean expedited) {
        this.clock = clock;
        Context applicationContext = context.getApplicationContext();
        // The component names SystemJobService in the application's own package.
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
        this.expedited = expedited;
    }
}
