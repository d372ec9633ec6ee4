package app.estate.view;

import app.core.mvp.listener.ViewListener;

public interface ToggleView extends ViewListener {
    /**
     * Checked state and visibility are set through separate calls.
     */
    void setChecked(boolean checked);

    void reset();

    void setVisible(boolean visible);
}
