package app.manager;

/**
 * Marks the window that manages a presenter (an overlay dialog); BasePresenter.finish closes it.
 */
public interface LifecycleCallbacks
{
}
