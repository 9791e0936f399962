/*
 * Marker type for the plugin screen's view; it adds nothing to MvpView.
 */
package app.plugin;

import app.mvp.MvpView;

public interface PluginView extends MvpView {}
