package app.estate.view;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

/**
 * Text setters take non-null strings; saving and editable states are plain flags.
 */
public interface FormView extends ViewListener {
    void setTitle(@NotNull String text);

    void setSaving(boolean isSaving);

    void setHint(@NotNull String text);

    void setMessage(@NotNull String text);

    void setEditable(boolean isEditable);

    void submit();

    void setLoading(boolean isLoading);
}
