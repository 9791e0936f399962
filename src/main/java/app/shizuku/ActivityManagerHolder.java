/*
 * Looks the service up once per instance, at construction; a failure leaves the field null.
 */
package app.shizuku;

/**
 * The hidden IActivityManager, reached through Shizuku.
 */
public final class ActivityManagerHolder {
    public final Object activityManager = SystemServices.asInterface("activity", "android.app.IActivityManager$Stub");
}
