/*
 * Recognizes block quote lines, both to open a quote and to keep an open one going. A '>' under
 * four columns of indent, plus one following tab or space, is consumed as the marker. Both paths
 * report a column to resume at, so BlockParser advances by column and can split a tab. The handler
 * is a container that accepts any child block.
 */
package markdown;

import app.events.AdEventSink;
import nodes.Block;
import nodes.BlockQuote;
import parsers.BlockHandler;
import parsers.BlockHandlerFactory;

public class BlockQuoteParser extends BlockHandler {
    
    @Override
    public final Block getBlock() {
        return this.quoteState;
    }
    
    @Override
    public final BlockContinue tryContinue(BlockParser blockParser) {
        int nextNonSpace = blockParser.nextNonSpace;
        if (isQuoteMarker(blockParser, nextNonSpace)) {
            // Column of the '>' plus one; for "  > a" with column 0 and indent 2 this is 3, and
            // the following space makes it 4.
            int contentColumn = blockParser.column + blockParser.indent + 1;
            CharSequence charSequence = blockParser.line;
            nextNonSpace++;
            // A tab or space right after '>' belongs to the marker
            if (nextNonSpace < charSequence.length()) {
                char charAt = charSequence.charAt(nextNonSpace);
                if (charAt == '\t' || charAt == ' ') {
                    contentColumn++;
                }
            }
            return new BlockContinue(-1, contentColumn, false);
        }
        // A missing marker ends matching here, so this quote and any deeper open blocks become
        // unmatched in BlockParser.parse.
        return null;
    }

    @Override
    public final boolean isContainer() {
        return true;
    }

    @Override
    public final boolean canContain(Block block) {
        return true;
    }
    
    public static boolean isQuoteMarker(BlockParser state, int index) {
        CharSequence line = state.line;
        // Four or more columns of indent would be indented code, so the marker is rejected there.
        return state.indent < 4 && index < line.length() && line.charAt(index) == '>';
    }
    
    public static class BlockQuoteStart extends BlockHandlerFactory {
        
        @Override
        public final BlockStart tryStart(BlockParser blockParser, AdEventSink adEventSink) {
            int nextNonSpace = blockParser.nextNonSpace;
            if (BlockQuoteParser.isQuoteMarker(blockParser, nextNonSpace)) {
                int contentColumn = blockParser.column + blockParser.indent + 1;
                CharSequence charSequence = blockParser.line;
                nextNonSpace++;
                if ((nextNonSpace < charSequence.length()) && ((charSequence.charAt(nextNonSpace) == '\t' || charSequence.charAt(nextNonSpace) == ' '))) contentColumn++;
                BlockStart blockStart = new BlockStart(new BlockHandler[]{new BlockQuoteParser()});
                blockStart.newColumn = contentColumn;
                return blockStart;
            }
            return null;
        }
        
    }
    
    public final BlockQuote quoteState = new BlockQuote();

}
