package app.notification;

import android.os.Bundle;

/**
 * Base for styles that a {@link NotificationBuilder} applies to its notification.
 */
public abstract class NotificationStyle  {

  /**
   * Does nothing by default. Subclasses change the platform builder here, before the notification
   * is built.
   */
  public void apply(DialogCallback adapter) {}

  public String getStyleName() {
    return null;
  }

  /**
   * Stores the style's class name in the notification extras.
   */
  public void addCompatExtras(Bundle extras) {
    String template = getStyleName();
    // No key is written when getStyleName returns null, as in this base.
    if (template != null) {
        extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template);
    }
  }
  public NotificationBuilder builder;
  
}
