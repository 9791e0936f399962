package app.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

/**
 * One notification action button. enabled and allowGeneratedReplies are always true once
 * constructed.
 */
public final class NotificationAction {
  public boolean enabled;
  public final CharSequence title;
  public final PendingIntent actionIntent;
   public IconCompat icon;
   public int iconResId;

  public final Bundle extras;
  public final RemoteInput[] remoteInputs;

  public final boolean allowGeneratedReplies;

  public NotificationAction(IconCompat icon, CharSequence title,
                       PendingIntent pendingIntent, Bundle bundle,RemoteInput[] remoteInputs,
                       RemoteInput[] dataOnlyRemoteInputs) {
	this.enabled = true;
    this.icon = icon;
    // iconResId stays 0 for a null icon, or for any resolved type other than TYPE_RESOURCE.
    if (icon != null) {
        int type = icon.getType();
        // An unknown type (-1) is resolved from the icon's backing object.
        if (type == IconCompat.TYPE_RESOURCE) {
            this.iconResId = icon.getResId();
        }
    }
    // Titles longer than 5120 characters are cut to their first 5120.
    this.title = NotificationBuilder.truncate(title);
    this.actionIntent = pendingIntent;
    this.extras = bundle;
    this.remoteInputs = remoteInputs;
    this.allowGeneratedReplies = true;
	this.enabled = true;
  }
}
