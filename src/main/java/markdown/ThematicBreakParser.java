package markdown;

public final class ThematicBreakParser {
    /**
     * Thematic break start, served by commonmark's parser.
     */
    public static class ThematicBreakStart extends org.commonmark.internal.ThematicBreakParser.Factory {
    }
}
