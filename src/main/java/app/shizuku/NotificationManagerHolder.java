/*
 * Looks the service up once, when an instance is built; on failure the field stays null.
 */
package app.shizuku;

/**
 * The hidden INotificationManager, reached through Shizuku.
 */
public final class NotificationManagerHolder {
    public final Object notificationManager = SystemServices.asInterface("notification", "android.app.INotificationManager$Stub");
}
