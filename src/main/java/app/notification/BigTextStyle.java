/*
 * Notification style that sets a large text body with a null expanded title on the adapter's
 * platform builder.
 */
package app.notification;

import android.app.Notification;

public class BigTextStyle extends NotificationStyle {

  public CharSequence bigText;

  @Override
  public final void apply(DialogCallback adapter) {
	  new Notification.BigTextStyle(adapter.platformBuilder)
		.setBigContentTitle(null).bigText(bigText); 
  }

  @Override
  public final String getStyleName() {
    return "androidx.core.app.NotificationCompat$BigTextStyle";
  }
  
}
