/*
 * A base class that keeps, from construction, the TooltipStep whose items a subclass fills.
 */
package app.runnables;

/**
 * Makes InstalledAppLoader scan every installed app for this add-apps step.
 */
public class SummaryHolder {
    public final TooltipStep step;

    public SummaryHolder(TooltipStep step) {
        this.step = step;
    }
}
