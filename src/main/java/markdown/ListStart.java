package markdown;

import org.commonmark.internal.ListBlockParser;

/**
 * List start, served by commonmark's list parser.
 */
public class ListStart extends ListBlockParser.Factory {
}
