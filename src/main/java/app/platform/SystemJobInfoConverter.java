package app.platform;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import w0.F_2;
import w0.z_2;

/**
 * Holds what is fixed for one converter: work settings, the expedited flag, and the job service
 * component.
 */
public final class SystemJobInfoConverter {

    public final boolean expedited;

    public final F_2 workConfig;
    public final ComponentName componentName;

    static {
        z_2.b("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context, F_2 workConfig, boolean expedited) {
        this.workConfig = workConfig;
        Context applicationContext = context.getApplicationContext();
        // The component names SystemJobService in the application's own package.
        this.componentName = new ComponentName(applicationContext, (Class<?>) SystemJobService.class);
        this.expedited = expedited;
    }
}
