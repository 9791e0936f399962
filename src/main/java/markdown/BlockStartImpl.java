package markdown;

import org.commonmark.internal.HeadingParser;

/**
 * Heading start, served by commonmark's heading parser.
 */
public class BlockStartImpl extends HeadingParser.Factory {
}
