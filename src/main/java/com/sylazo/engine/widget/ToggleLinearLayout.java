/*
 * Clickable layout that acts as a toggle whose checked state drives its background and the tint
 * and icon of any ToggleImageView children. setChecked updates the visuals, then, only while a
 * change listener is registered, sets the system zen mode through the notification manager held by
 * the application. If that call fails, it restores the previous state. setCheckedView changes only
 * the visuals. Clicks go to an ActionClickListener built with this view.
 */
package com.sylazo.engine.widget;

import app.eula.ActionClickListener;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ipc.ResourceIds;

import app.core.MainApplication;

import app.shizuku.NotificationManagerHolder;

import java.lang.reflect.Method;

import listener.CheckedChangeListener;

public class ToggleLinearLayout extends LinearLayout {
    /**
     * When toggleEnabled is false, both setters reapply the given value even if it equals the
     * current one.
     */
    public boolean checked = false, toggleEnabled = true;
    public CheckedChangeListener checkedChangeListener;
    public Drawable checkedBackground, uncheckedBackground;

    public ToggleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // if attrs exists
            Resources.Theme theme = getContext().getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, ResourceIds.toggleLinearLayoutAttrs,0,0);
            try {
                // Indexes 2 and 3 are the initial checked flag and the toggleEnabled flag; 0 and 1
                // are the checked and unchecked backgrounds.
                checked = typedArray.getBoolean(2,false);
                toggleEnabled = typedArray.getBoolean(3,true);
                checkedBackground = typedArray.getDrawable(0);
                uncheckedBackground = typedArray.getDrawable(1);
            } finally {
                typedArray.recycle();
            }
        }

        // Applies the initial state read from attributes; children inflated later sync themselves
        // in ToggleImageView.onAttachedToWindow.
        updateBackground();
        updateChildren();

        setOnClickListener(new ActionClickListener(this, 11));
    }

    public final void updateBackground() {
        // If the drawable for the current state is null, the background is left unchanged rather
        // than cleared.
        if (checked && checkedBackground != null) {
            setBackground(checkedBackground);
        } else if (!checked && uncheckedBackground != null) {
            setBackground(uncheckedBackground);
        }
    }

    public final void updateChildren() {
        // Only ToggleImageView children follow the state; other children are left as they are.
        for (int i=0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ToggleImageView) {
                ((ToggleImageView) getChildAt(i)).setChecked(checked);
            } else getChildAt(i);
        }
    }
    public void setChecked(boolean newChecked) {
        // Passes when the value changes, or when toggleEnabled is false, in which case an
        // unchanged value is still applied and sent to zen mode.
        if (checked != newChecked || !toggleEnabled) {
            // Kept so the failure branch can restore the state shown before this call.
            boolean previous = checked;
            checked = newChecked;
            updateBackground();
            updateChildren();
            // The listener itself is not called here; its presence only decides whether zen mode
            // is changed.
            if (checkedChangeListener != null) {
                // A checked toggle sends mode 1 and an unchecked toggle sends mode 0.
                int zenMode = checked ? 1 : 0;
                NotificationManagerHolder holder = MainApplication.instance.serviceManagers.notificationHolder;
                try {
                    // setZenMode is hidden API, so it is called through reflection; API 35 added a
                    // fourth argument, fromUser
                    Method method = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? holder.notificationManager.getClass().getMethod("setZenMode", int.class, Uri.class, String.class, boolean.class) : holder.notificationManager.getClass().getMethod("setZenMode", int.class, Uri.class, String.class);
                    // The condition Uri is null and the package name fills the string argument;
                    // from API 35 on, false is passed as the extra fromUser argument.
                    method.invoke(holder.notificationManager, Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new Object[]{zenMode, null, MainApplication.instance.getPackageName(), false} : new Object[]{zenMode, null, MainApplication.instance.getPackageName()});
                } catch (Exception e) {
                    // Zen mode was not changed, so background and children show the old state again.
                    e.printStackTrace();
                    // Restores the earlier state only; no listener is told of the failure.
                    checked = previous;
                    updateBackground();
                    updateChildren();
                }
            }
        }
    }

    /**
     * Same state and visual update as setChecked, but it never touches zen mode, so it suits
     * showing a state read from elsewhere.
     */
    public void setCheckedView(boolean newChecked) {
        if (checked != newChecked || !toggleEnabled) {
            checked = newChecked;
            updateBackground();
            updateChildren();
        }
    }
    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setToggleEnable(boolean toggleEnable) {
        toggleEnabled = toggleEnable;
    }
}
