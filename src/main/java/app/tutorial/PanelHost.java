/*
 * Marker view interface with no members; TutorialActivity casts its view to it and then to
 * AccountSheet.
 */
package app.tutorial;

import app.mvp.MvpView;

public interface PanelHost extends MvpView {
}
