package registry;

public final class StateStore {
}
