package app.overlay;

import androidx.recyclerview.widget.F_2;

import com.sylazo.gamevortex.features.crosshair.CrosshairService;

/**
 * Writes crosshair state under fixed keys. Size, rotation and position come from values captured
 * at construction, while opacity, crossId and colorId are read from the service when run.
 */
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
        CrosshairService service = this.service;

        F_2 preferences = service.preferences;
        String key = "size";
        float size = this.size;
        // t takes the value first and the key second.
        preferences.t(size, key);

        preferences = service.preferences;
        key = "rotation";
        int rotation = this.rotation;
        preferences.t(rotation, key);

        preferences = service.preferences;
        key = "opacity";
        float opacity = service.opacity;
        preferences.t(opacity, key);

        preferences = service.preferences;
        key = "positionX";
        int positionX = this.positionX;
        preferences.t(positionX, key);

        preferences = service.preferences;
        key = "positionY";
        int positionY = this.positionY;
        preferences.t(positionY, key);

        preferences = service.preferences;
        key = "crossId";
        int crossId = service.crossId;
        preferences.t(crossId, key);

        preferences = service.preferences;
        key = "colorId";
        int colorId = service.colorId;
        preferences.t(colorId, key);
    }
}
