/*
 * Declares the data-side calls a screen may make, such as a login check and a detail load by
 * category and id; both default to no-ops.
 */
package app.core.mvp.listener;

import com.melnodex.melnodex.bean.Common;

import org.jetbrains.annotations.NotNull;

import ui.listener.Holdable;

/**
 * Data side of a screen; implementers that load no detail keep the empty bodies.
 */
public interface DataListener extends Holdable {

    default void checkLogin() {
    }

    default void loadDetail(@NotNull Common.Category category, @NotNull String id) {
    }

}
