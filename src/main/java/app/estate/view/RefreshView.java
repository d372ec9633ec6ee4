package app.estate.view;

import app.core.mvp.listener.ViewListener;

/**
 * A single refresh hook; callers pass no state with it.
 */
public interface RefreshView extends ViewListener {
    /**
     * Refresh.
     */
    void refresh();
}
