/*
 * Holds the notification fields that callers fill in. build wraps this builder in a DialogCallback
 * and lets the style configure the adapter's platform builder. It then builds the Notification and
 * writes the style's compat template name into its extras. setStyle links the style and the
 * builder in both directions.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Collects notification fields. build turns them into a platform Notification through a
 * DialogCallback.
 */
public final class NotificationBuilder{
	public CharSequence contentTitle;
	public CharSequence contentText;
	public final Context context;
	public NotificationStyle style;
	public final ArrayList actions;
	public final ArrayList invalidActions;
	public final ArrayList textActions;
	public final ArrayList people;
	public boolean localOnly;
	public final Notification notification;
	public final boolean mutable;
	public Bundle extras;
	public final boolean showWhen;
	public PendingIntent contentIntent;
	public String channelId;
	public int priority;
	public NotificationBuilder(Context context, String channelId) {
		this.actions = new ArrayList();
		this.invalidActions = new ArrayList();
		this.textActions = new ArrayList();
		this.showWhen = true;
		this.localOnly = false;
		this.notification = new Notification();
		this.context = context;
		this.channelId = channelId;
		// when defaults to construction time.
		this.notification.when = System.currentTimeMillis();
		this.notification.audioStreamType = Notification.STREAM_DEFAULT;
		this.priority = 0;
		this.people = new ArrayList();
		this.mutable = true;
	}
	public final Notification build() {
		DialogCallback adapter = new DialogCallback(this);
		final NotificationBuilder nb = adapter.owner;
		final NotificationStyle notificationStyle = nb.style;
		if (notificationStyle != null) {
			// The style must act before platformBuilder.build(), since changes made to the builder
			// after that call are not in the returned Notification.
			notificationStyle.apply(adapter);
		}
		final Notification build = adapter.platformBuilder.build();
		if (notificationStyle != null) {
			nb.style.getClass();
		}
		// The compat name goes into the built Notification's own extras bundle, so it can only be
		// added after building, and is skipped when that bundle is null.
		if (notificationStyle != null && build.extras != null) {
			notificationStyle.addCompatExtras(build.extras);
		}
		return build;
	}
	public static CharSequence truncate(CharSequence charSequence) {
        if (charSequence == null) {
            return charSequence;
        }
        // Caps text at 5120 characters; a 6000-character title keeps its first 5120, and null or
        // shorter text is returned unchanged.
        if (charSequence.length() > 5120) {
            return charSequence.subSequence(0, 5120);
        }
        return charSequence;
    }
	public final void setStyle(final NotificationStyle style) {
		// Setting the style that is already set does nothing, which ends the recursive call below
		// after a single extra round.
		if (this.style != style) {
			this.style = style;
			// The back link is written before recursing, so the nested call finds this.style
			// already equal and returns at once.
			if (style != null && style.builder != this) {
				style.builder = this;
				this.setStyle(style);
			}
		}
	}
}
