/*
 * Opens a fenced code block when, under four columns of indent, a line starts with at least three
 * backticks or at least three tildes, of one kind only. The resume offset is placed just past the
 * fence characters.
 */
package markdown;

import app.events.AdEventSink;
import parsers.BlockHandlerFactory;

public class FencedCodeStart extends BlockHandlerFactory {
    @Override
    public final BlockStart tryStart(BlockParser blockParser, AdEventSink adEventSink) {
        int indent = blockParser.indent;
        if (indent < 4) {
            int nextNonSpace = blockParser.nextNonSpace;
            CharSequence charSequence = blockParser.line;
            int length = charSequence.length();
            int backticks = 0;
            int tildes = 0;
            // Counts the leading run, which may mix both characters; for example "``~" gives 2 and
            // 1 and is rejected below.
            for (int i = nextNonSpace; i < length; i++) {
                char charAt = charSequence.charAt(i);
                if (charAt != '`') {
                    if (charAt == '~') tildes++;
                    else break;
                } else backticks++;
            }
            FencedCodeParser fenceParser;
            if (backticks >= 3 && tildes == 0) {
                // A backtick fence must not be followed by another backtick on the line
                int i = nextNonSpace + backticks;
                // Searches the rest of the line for another backtick and leaves -1 if there is
                // none; "```js" passes and "``` a`b" is refused.
                while (true) {
                    if (i >= length) {
                        i = -1;
                        break;
                    }
                    if (charSequence.charAt(i) == '`') {
                        break;
                    }
                    i++;
                }
                if (i == -1) {
                    fenceParser = new FencedCodeParser('`', backticks, indent);
                } else {
                    fenceParser = null;
                }
            } else if (tildes >= 3 && backticks == 0) {
                fenceParser = new FencedCodeParser('~', tildes, indent);
            } else {
                fenceParser = null;
            }
            if (fenceParser != null) {
                BlockStart blockStart = new BlockStart(fenceParser);
                // The offset comes from the fence length stored on the new parser's block.
                blockStart.blockStart = nextNonSpace + fenceParser.block.fenceLength;
                return blockStart;
            }
        }
        
        return null;
    }
}
