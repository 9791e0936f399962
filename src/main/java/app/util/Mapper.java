/*
 * An untyped function from one object to another.
 */
package app.util;

public interface Mapper {
    Object apply(Object input);
}
