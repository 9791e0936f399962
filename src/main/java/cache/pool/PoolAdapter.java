/*
 * Adds no members to BaseAdapter and inherits all of its behavior.
 */
package cache.pool;

import adapter.BaseAdapter;

public final class PoolAdapter extends BaseAdapter {
}
