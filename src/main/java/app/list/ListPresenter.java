/*
 * Holds a raw item list and the loader that fills it; the base Loader's start does nothing.
 */
package app.list;

import java.util.ArrayList;

import app.events.AdEventSink;

/**
 * A list filled by a loader that reports its state and progress (RunnableTask kind 11).
 */
public class ListPresenter {
    public final ArrayList items = new ArrayList();
    public Loader loader;

    public static class Loader {
        public ListPresenterCallback stateListener;
        public AdEventSink progressListener;

        /**
         * Empty in this base class; subclasses supply the actual loading.
         */
        public void start() {
        }
    }
}
