/*
 * Callback that receives the app list built by InstalledAppLoader.loadApps, on that method's
 * background thread.
 */
package app.setup;

import java.util.ArrayList;

public interface AppListCallback {
    void onAppsLoaded(ArrayList apps);
}
