package app.core.mvp.listener;

import ui.listener.Holdable;

/**
 * Base of the view interfaces that presenters hold.
 */
public interface ViewListener extends Holdable {
}
