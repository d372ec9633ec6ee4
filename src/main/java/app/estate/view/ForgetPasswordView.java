/*
 * Callbacks of the forgotten-password screen, all void: next-step state, showing the inputs, and
 * visibility.
 */
package app.estate.view;

import app.core.mvp.listener.ViewListener;

public interface ForgetPasswordView extends ViewListener {
    /**
     * The next-step state and visibility are set through separate calls.
     */
    void setNextStep(boolean isNextStep);

    void showInputs();

    void setVisible(boolean visible);
}
