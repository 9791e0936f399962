/*
 * Holds a text node with an index, a delimiter run and a link to a parent marker of the same type,
 * so markers can form a chain; each one starts open and unmatched.
 */
package markdown;

import org.commonmark.node.Text;

public final class ListMarker {
    public boolean matched = false;
    public boolean open = true;

    public final ListMarker parent;
    public final boolean flag;
    public final DelimiterRun marker;
    public final Text node;
    public final int index;
    public ListMarker(Text node, int index, ListMarker parent, DelimiterRun marker, boolean flag) {
        this.node = node;
        this.index = index;
        this.flag = flag;
        this.parent = parent;
        this.marker = marker;
    }
}
