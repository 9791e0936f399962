package app.icons;

/**
 * Stored form of spaceData; timestamp is compared with elapsedRealtime milliseconds.
 */
public final class SpaceData {

    public final String packageName;
    public final Long timestamp;

    public SpaceData(String packageName, Long timestamp) {
        this.packageName = packageName;
        this.timestamp = timestamp;
    }
}
