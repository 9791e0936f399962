/*
 * Mutable record with no behaviour; callers set both fields directly.
 */
package app.account;

/**
 * One launch credit of a game: the game's package and when the credit was granted (epoch ms).
 */
public class CachedPage {
    public String key;
    public long createdAt;
}
