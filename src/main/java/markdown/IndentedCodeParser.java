package markdown;

public final class IndentedCodeParser {
    /**
     * Indented code start, served by commonmark's parser.
     */
    public static class IndentedCodeStart extends org.commonmark.internal.IndentedCodeBlockParser.Factory {
    }
}
