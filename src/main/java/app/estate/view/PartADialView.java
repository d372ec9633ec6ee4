package app.estate.view;

import app.core.mvp.listener.ViewListener;

/**
 * A single dial hook; callers pass no state with it.
 */
public interface PartADialView extends ViewListener {
    /**
     * Dials part A.
     */
    void dialPartA();
}
