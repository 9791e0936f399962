package listener;

/**
 * Marks a ToggleLinearLayout whose check changes also switch Do Not Disturb; the layout only
 * checks that one is set.
 */
public interface CheckedChangeListener {
}
