/*
 * A one-method contract: callers invoke finish to close the presenter that implements it.
 */
package app.presenter;

/**
 * A presenter that closes on behalf of its child.
 */
public interface ParentPresenter
{
    void finish();
}
