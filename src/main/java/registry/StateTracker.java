package registry;

public final class StateTracker {
}
