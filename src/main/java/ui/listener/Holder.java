/*
 * Stores one nullable Holdable value; getView and setView read and replace it without checks.
 */
package ui.listener;

import org.jetbrains.annotations.Nullable;

public abstract class Holder<T extends Holdable> {

    @Nullable
    public T value;

    @Nullable
    public T getView() {
        return value;
    }

    public void setView(@Nullable T view) {
        value = view;
    }

}
