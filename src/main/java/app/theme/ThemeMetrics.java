/*
 * Holds the Markdown block sizes; every field stays 0 until a caller sets it.
 */
package app.theme;

/**
 * Markdown block sizes in pixels.
 */
public final class ThemeMetrics {
    public int codeMargin;
    public int blockMargin;
    public int quoteWidth;
    public int strokeWidth;
    public int breakHeight;
    public int ruleHeight;
}
