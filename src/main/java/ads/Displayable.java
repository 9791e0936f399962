/*
 * Contract with one no-argument show method that each implementer supplies.
 */
package ads;

public interface Displayable {
    void show();
}
