package app.data;

import com.melnodex.melnodex.utils.ExceptionUtil;

import app.estate.view.AdListView;
import io.reactivex.functions.Consumer;

public final class AdLoadMoreErrorHandler<T> implements Consumer {
    public final AdListPresenter presenter;

    public AdLoadMoreErrorHandler(AdListPresenter adListPresenter) {
        this.presenter = adListPresenter;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        AdListView adListView = this.presenter.value;
        if (adListView != null) {
            ExceptionUtil exceptionUtil = ExceptionUtil.INSTANCE;
            // ExceptionUtil turns the throwable into display text; with no view attached, the
            // error is dropped.
            adListView.showError(exceptionUtil.parseException(th));
        }
    }
}
