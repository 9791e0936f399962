package markdown;

import org.commonmark.internal.HtmlBlockParser;

/**
 * HTML block start, served by commonmark's HTML block parser.
 */
public class BlockParserFactory extends HtmlBlockParser.Factory {
}
