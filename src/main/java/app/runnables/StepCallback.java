/*
 * Appends a header with the app count, then the apps, to the step's shared items list. For
 * example, 3 apps add a header counting "3" followed by the three entries. An empty result adds
 * nothing, not even the header.
 */
package app.runnables;

import java.util.ArrayList;

import app.icons.HeaderItem;
import app.setup.AppListCallback;

/**
 * Puts the apps already added at the top of an add-apps step, under their own header.
 */
public final class StepCallback extends SummaryHolder implements AppListCallback {
    public StepCallback(TooltipStep step) {
        super(step);
    }

    @Override
    public final void onAppsLoaded(ArrayList apps) {
        if (!apps.isEmpty()) {
            step.items.add(new HeaderItem("Added Apps", String.valueOf(apps.size())));
            step.items.addAll(apps);
        }
    }
}
