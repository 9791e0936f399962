/*
 * Pairs a growable text buffer with an int index that starts at zero.
 */
package markdown;

public class TextBuffer {

    public final StringBuilder buffer = new StringBuilder();

    public int index = 0;

}
