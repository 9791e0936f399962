/*
 * One run of delimiter characters in a doubly linked list, holding its text node, its character
 * and whether it may open or close. The constructor links only next, so prev stays null until set
 * elsewhere; length and count both start at 1.
 */
package markdown;

import org.commonmark.node.Text;

public final class DelimiterRun {
    public int length = 1;
    public int count = 1;
    public DelimiterRun prev;
    public DelimiterRun next;

    public final char delimiterChar;
    public final Text text;

    public final boolean canClose;
    public final boolean canOpen;
    public DelimiterRun(Text text, char delimiterChar, boolean canOpen, boolean canClose, DelimiterRun next) {
        this.text = text;
        this.delimiterChar = delimiterChar;
        this.canOpen = canOpen;
        this.canClose = canClose;
        this.next = next;
    }
}
