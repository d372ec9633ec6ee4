package app.estate.view;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

/**
 * Extended by NewDataView and OtherDataView; showText takes a non-null string.
 */
public interface StringView extends ViewListener {
    void showText(@NotNull String text);

    void clearText();
}
