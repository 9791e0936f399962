package markdown;

import org.commonmark.internal.HeadingParser;

/**
 * Heading start, served by commonmark's heading parser.
 */
public class HeadingStart extends HeadingParser.Factory {
}
