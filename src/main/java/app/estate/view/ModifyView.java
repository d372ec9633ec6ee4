/*
 * Callbacks of the modify screen: step state, the finish result, and showing or hiding the code
 * input.
 */
package app.estate.view;

import app.core.mvp.listener.ViewListener;

public interface ModifyView extends ViewListener {
    void setNextStep(boolean isNextStep);

    /**
     * Takes a boolean like setNextStep, but is a call separate from it.
     */
    void finishModify(boolean isSuccess);

    void showCodeInput();

    void hideCodeInput();

}
