/*
 * Handles a failed edit operation. It reports the error through the presenter with a fixed
 * message, then calls onError on the attached callback view.
 */
package app.data;

import io.reactivex.functions.Consumer;
import ui.listener.Callback;

public final class OperationErrorHandler implements Consumer<Throwable> {
    public final EstateEditPresenter presenter;

    public OperationErrorHandler(EstateEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "操作失败>_<");
        // The view is read after reporting; with no view attached, only the report happens.
        Callback view = this.presenter.getView();
        if (view != null) {
            view.onError();
        }
    }
}
