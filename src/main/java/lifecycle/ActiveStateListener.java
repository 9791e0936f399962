package lifecycle;

public interface ActiveStateListener {
    void onActiveChanged(boolean active);
}
