/*
 * Empty base class that declares no members of its own.
 */
package adapter;

public class BaseAdapter {
}
