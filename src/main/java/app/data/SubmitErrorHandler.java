/*
 * Handles a failed submit. It reports the error with a fixed message through EstateEditPresenter,
 * then calls onError on the attached callback view if there is one.
 */
package app.data;

import io.reactivex.functions.Consumer;
import ui.listener.Callback;

public final class SubmitErrorHandler implements Consumer<Throwable> {
    public final EstateEditPresenter presenter;

    public SubmitErrorHandler(EstateEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "提交失败>_<");
        Callback view = this.presenter.getView();
        if (view != null) {
            view.onError();
        }
    }
}
