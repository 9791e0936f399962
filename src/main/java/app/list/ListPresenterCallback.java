/*
 * Holds a reference to its ListPresenter and nothing else.
 */
package app.list;

/**
 * Receives the loader state of a ListPresenter.
 */
public final class ListPresenterCallback {
    public final ListPresenter presenter;

    public ListPresenterCallback(ListPresenter presenter) {
        this.presenter = presenter;
    }
}
