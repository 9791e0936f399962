package services;

import app.callback2.AppHelper;
import app.callback2.ServicePair;
import app.core.MainApplication;
import app.shizuku.ActivityManagerHolder;
import app.shizuku.NotificationManagerHolder;
import app.shizuku.PackageManagerHelper;

/**
 * The system services the app reaches through Shizuku: app ops (first), the package manager
 * (second, also packageHelper), the activity manager and the notification manager.
 */
public final class ServiceManagers extends ServicePair {
    public final PackageManagerHelper packageHelper;
    public final ActivityManagerHolder activityHelper;
    public final NotificationManagerHolder notificationHolder;

    public ServiceManagers(MainApplication application) {
        super(new AppHelper(application), new PackageManagerHelper());
        this.packageHelper = (PackageManagerHelper) this.second;
        this.activityHelper = new ActivityManagerHolder();
        this.notificationHolder = new NotificationManagerHolder();
    }
}
