package app.icons;

import app.tracking.ClickTracker;

/**
 * Only trustEntry can change after construction.
 */
public final class TokenInfo {

    public ClickTracker trustEntry;
    public final String token;
    public final String secret;
    public final String label;
    public final boolean enabled;

    public TokenInfo(String token, String secret, String label, boolean enabled) {
        this.token = token;
        this.secret = secret;
        this.label = label;
        this.enabled = enabled;
    }
}
