/*
 * Adds no members to Presenter; BoundServiceHost implements it.
 */
package app.bridge;

import app.mvp.Presenter;

public interface ServiceListener extends Presenter {
}
