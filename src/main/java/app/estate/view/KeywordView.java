package app.estate.view;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

public interface KeywordView extends ViewListener {
    /**
     * Both category and keyword must be non-null strings.
     */
    void showKeyword(@NotNull String category, @NotNull String keyword);

    void showHistory(@NotNull ArrayList<String> history);
}
