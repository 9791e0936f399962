/*
 * Holds the home view strongly so a row's click can reach it; one is made per game row.
 */
package app.vortex;

import app.mvp.BaseView;

/**
 * Leads from a home row back to the home view, whose presenter handles the row's click.
 */
public final class CacheEntry {
    public final BaseView owner;

    public CacheEntry(BaseView owner) {
        this.owner = owner;
    }
}
