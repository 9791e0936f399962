/*
 * Runnable that passes the crosshair's size, rotation and position to the service's preferences
 * object, each under its own key. Those values are captured when the task is built; the service's
 * current opacity, cross id and color id are added when it runs.
 */
package app.overlay;

import androidx.recyclerview.widget.F_2;

import com.sylazo.gamevortex.features.crosshair.CrosshairService;

public final class CrosshairSaveTask implements Runnable {
    public final CrosshairService service;
    public final float size;
    public final int rotation;
    public final int positionX;
    public final int positionY;

    public CrosshairSaveTask(CrosshairService crosshairService, float size, int rotation, int positionX, int positionY) {
        this.service = crosshairService;
        this.size = size;
        this.rotation = rotation;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public final void run() {
        F_2 preferences = service.preferences;
        preferences.t(size, "size");
        preferences.t(rotation, "rotation");
        // Opacity, crossId and colorId are read when run executes, not when the task is built, so
        // they reflect the service's state at that moment.
        preferences.t(service.opacity, "opacity");
        preferences.t(positionX, "positionX");
        preferences.t(positionY, "positionY");
        preferences.t(service.crossId, "crossId");
        preferences.t(service.colorId, "colorId");
    }
}
