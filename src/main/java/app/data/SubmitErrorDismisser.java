package app.data;

import io.reactivex.functions.Consumer;
import ui.listener.Callback;

/**
 * Reports a submit failure. The error is always reported, and onError reaches the view only when
 * one is attached.
 */
public final class SubmitErrorDismisser<T> implements Consumer {
    public final EstatePresenter2 presenter;

    public SubmitErrorDismisser(EstatePresenter2 estatePresenter2) {
        this.presenter = estatePresenter2;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        EstatePresenter2 estatePresenter2 = this.presenter;
        estatePresenter2.handleError(th, "提交失败>_<");
        Callback view = this.presenter.getView();
        if (view != null) {
            view.onError();
        }
    }
}
