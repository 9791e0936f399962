package model;

/**
 * Marker type of plain value bundles such as app.bridge.ServiceConfig.
 */
public interface Descriptor {
}
