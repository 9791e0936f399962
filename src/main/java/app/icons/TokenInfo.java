package app.icons;

import app.tracking.ClickTracker;

/**
 * Only owner can change after construction.
 */
public final class TokenInfo {

    public ClickTracker owner;
    public final String title;
    public final String description;
    public final String key;
    public final boolean enabled;

    public TokenInfo(String title, String description, String key, boolean enabled) {
        this.title = title;
        this.description = description;
        this.key = key;
        this.enabled = enabled;
    }
}
