package app.estate.view;

import app.core.mvp.listener.ViewListener;

public interface SwitchView extends ViewListener {
    void setState(boolean isChecked);

    /**
     * Takes a boolean like setState, but is a call separate from it.
     */
    void setLoading(boolean isChecked);

    void clear();

    void refresh();

}
