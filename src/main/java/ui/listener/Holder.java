package ui.listener;

import org.jetbrains.annotations.Nullable;

public abstract class Holder<T extends Holdable> {

    /**
     * Null until a value is set, so readers must check before use.
     */
    @Nullable
    public T value;

}
