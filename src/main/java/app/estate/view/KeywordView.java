package app.estate.view;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

public interface KeywordView extends ViewListener {
    /**
     * Both community and road must be non-null strings.
     */
    void openSearchResult(@NotNull String community, @NotNull String road);

    void showHistory(@NotNull ArrayList<String> history);
}
