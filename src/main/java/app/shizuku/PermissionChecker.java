/*
 * A single-method interface, so a check can be a lambda or a small object such as GrantCallback.
 */
package app.shizuku;

/**
 * Tells whether a permission or app-op is granted to the app.
 */
public interface PermissionChecker {
    boolean isGranted();
}
