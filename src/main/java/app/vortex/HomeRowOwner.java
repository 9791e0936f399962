package app.vortex;

import app.mvp.BaseView;

/**
 * Leads from a home row back to the home view, whose presenter handles the row's click.
 */
public final class HomeRowOwner {
    public final BaseView owner;

    public HomeRowOwner(BaseView owner) {
        this.owner = owner;
    }
}
