/*
 * Builds one commonmark Parser from the lists in QueueBuffers and bridges the markdown package's
 * block parsers into it. Core block types are disabled, and then caller factories and the mapped
 * enabled types are registered. Delimiter processors and post processors are added after them.
 * Markdown-package factories are wrapped in HandlerStart, and the handlers they start are wrapped
 * in HandlerBlock. Both share one BlockParser state, which sync refreshes from commonmark's
 * ParserState before every handler call.
 */
package app.callback2;

import app.buffers.QueueBuffers;
import app.events.AdEventSink;

import markdown.BlockContinue;
import markdown.BlockParser;
import parsers.BlockHandler;
import parsers.BlockHandlerFactory;

import org.commonmark.node.Block;
import org.commonmark.node.BlockQuote;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.parser.PostProcessor;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.AbstractBlockParserFactory;
import org.commonmark.parser.block.BlockParserFactory;
import org.commonmark.parser.block.BlockStart;
import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;
import org.commonmark.parser.delimiter.DelimiterProcessor;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The Markdown parser built from QueueBuffers. Block types start in the order of its enabledBlockTypes set,
 * through BlockParser.parserFactories: block quotes and fenced code use the parsers of the markdown
 * package, the other types commonmark's. Paragraphs and inline content are commonmark's.
 */
public final class ParserAdapter {
    /**
     * Built once in the constructor; parse reuses it for every document.
     */
    public final Parser parser;

    public ParserAdapter(QueueBuffers buffers) {
        // The core types are all switched off, so only the factories added here run.
        Parser.Builder builder = Parser.builder().enabledBlockTypes(new HashSet());
        // Caller-supplied commonmark factories are registered before the enabled types.
        for (Object factory : buffers.blockParserFactories) {
            builder.customBlockParserFactory((BlockParserFactory) factory);
        }
        // Every wrapper this parser creates shares this one state object. sync overwrites it on
        // each call, so it holds only the latest line position and must not be relied on between
        // calls.
        BlockParser state = new BlockParser(new ArrayList(), null, new ArrayList());
        for (Object type : buffers.enabledBlockTypes) {
            // Looks up the factory for each enabled type. A markdown-package factory gets a
            // HandlerStart with the shared state; anything else is passed to commonmark as its own
            // factory type.
            Object factory = BlockParser.parserFactories.get(type);
            builder.customBlockParserFactory(factory instanceof BlockHandlerFactory ? new HandlerStart((BlockHandlerFactory) factory, state) : (BlockParserFactory) factory);
        }
        // Inline delimiter processors and document post processors are added in the order the
        // buffers hold them.
        for (Object processor : buffers.delimiterProcessors) {
            builder.customDelimiterProcessor((DelimiterProcessor) processor);
        }
        for (Object processor : buffers.postProcessors) {
            builder.postProcessor((PostProcessor) processor);
        }
        this.parser = builder.build();
    }

    public final Node parse(String markdown) {
        // Returns the commonmark document node for the whole input.
        return this.parser.parse(markdown);
    }

    /**
     * Copies commonmark's position on the current line into the markdown package's parser state.
     */
    public static BlockParser sync(BlockParser state, ParserState from) {
        state.line = from.getLine();
        state.offset = from.getIndex();
        state.column = from.getColumn();
        state.nextNonSpace = from.getNextNonSpaceIndex();
        state.indent = from.getIndent();
        // Derived rather than copied: column 2 with indent 4 gives nextNonSpaceColumn 6.
        state.nextNonSpaceColumn = state.column + state.indent;
        state.blank = from.isBlank();
        // Returns the same instance so a call can pass it straight to a handler.
        return state;
    }

    /**
     * A markdown-package block start factory run by commonmark.
     */
    public static final class HandlerStart extends AbstractBlockParserFactory {
        public final BlockHandlerFactory factory;
        public final BlockParser state;

        public HandlerStart(BlockHandlerFactory factory, BlockParser state) {
            this.factory = factory;
            this.state = state;
        }

        @Override
        public BlockStart tryStart(ParserState parserState, MatchedBlockParser matched) {
            // The handler sees the freshly synced shared state, and the matched block parser is
            // handed over wrapped in an AdEventSink.
            markdown.BlockStart start = this.factory.tryStart(sync(this.state, parserState), new AdEventSink(matched, 5));
            if (start == null) {
                // A null start means this factory opens no block on the line.
                return BlockStart.none();
            }
            HandlerBlock[] blocks = new HandlerBlock[start.blocks.length];
            // Each started handler becomes its own HandlerBlock on the same shared state.
            for (int i = 0; i < blocks.length; i++) {
                blocks[i] = new HandlerBlock(start.blocks[i], this.state);
            }
            BlockStart result = BlockStart.of(blocks);
            // -1 marks an unset position, and an index wins over a column, so when both are set
            // only the index is applied.
            if (start.blockStart != -1) {
                result.atIndex(start.blockStart);
            } else if (start.newColumn != -1) {
                result.atColumn(start.newColumn);
            }
            // closeCurrent makes the new block take the place of the block parser that was active.
            if (start.closeCurrent) {
                result.replaceActiveBlockParser();
            }
            return result;
        }
    }

    /**
     * A markdown-package block handler run by commonmark. Its block goes into commonmark's tree
     * as a BlockQuote, or as a FencedCodeBlock filled in when the handler closes.
     */
    public static final class HandlerBlock extends AbstractBlockParser {
        public final BlockHandler handler;
        public final BlockParser state;
        public final Block block;

        public HandlerBlock(BlockHandler handler, BlockParser state) {
            this.handler = handler;
            this.state = state;
            // The node type is fixed at construction from the handler's block: a
            // nodes.FencedCodeBlock gives a commonmark FencedCodeBlock, and any other block gives
            // a BlockQuote.
            this.block = handler.getBlock() instanceof nodes.FencedCodeBlock ? new FencedCodeBlock() : new BlockQuote();
        }

        @Override
        public Block getBlock() {
            return this.block;
        }

        @Override
        public org.commonmark.parser.block.BlockContinue tryContinue(ParserState parserState) {
            BlockContinue result = this.handler.tryContinue(sync(this.state, parserState));
            // The checks run in order: null ends the block, then finalize closes it after this
            // line, then an index is used, then a column.
            if (result == null) {
                return org.commonmark.parser.block.BlockContinue.none();
            }
            if (result.finalize) {
                return org.commonmark.parser.block.BlockContinue.finished();
            }
            if (result.index != -1) {
                return org.commonmark.parser.block.BlockContinue.atIndex(result.index);
            }
            if (result.column != -1) {
                return org.commonmark.parser.block.BlockContinue.atColumn(result.column);
            }
            // With no position given, the block continues from the current index and consumes
            // nothing on this line.
            return org.commonmark.parser.block.BlockContinue.atIndex(parserState.getIndex());
        }

        @Override
        public boolean isContainer() {
            return this.handler.isContainer();
        }

        @Override
        public boolean canContain(Block block) {
            // Answers by the handler alone: a container accepts any child block type, and a leaf
            // accepts none.
            return this.handler.isContainer();
        }

        @Override
        public void addLine(CharSequence line) {
            this.handler.addLine(line);
        }

        @Override
        public void closeBlock() {
            // The handler is closed first so that its fence fields and literal are final before
            // they are copied.
            this.handler.closeBlock();
            // A BlockQuote node gets no copied fields; only fenced code carries data across.
            if (this.block instanceof FencedCodeBlock) {
                nodes.FencedCodeBlock from = (nodes.FencedCodeBlock) this.handler.getBlock();
                FencedCodeBlock to = (FencedCodeBlock) this.block;
                to.setFenceChar(from.fenceChar);
                to.setFenceLength(from.fenceLength);
                to.setFenceIndent(from.fenceIndent);
                to.setInfo(from.info);
                to.setLiteral(from.literal);
            }
        }
    }
}
