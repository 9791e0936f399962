package app.syntax;

import io.noties.markwon.syntax.SyntaxHighlightNoOp;

/**
 * Leaves code blocks unhighlighted.
 */
public class SyntaxHighlighter extends SyntaxHighlightNoOp {
}
