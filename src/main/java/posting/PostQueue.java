package posting;

/**
 * Runs posted work later, in order.
 */
public interface PostQueue {
    void post(Runnable runnable);
}
