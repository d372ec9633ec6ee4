/*
 * Rx error consumer that holds an AdPresenter. On each failure it looks up the presenter's current
 * TagListView and, when one is attached, passes it the parsed error text to display.
 */
package app.data;

import com.melnodex.melnodex.utils.ExceptionUtil;

import app.estate.view.TagListView;
import io.reactivex.functions.Consumer;

public final class AdTagErrorHandler implements Consumer<Throwable> {
    public final AdPresenter presenter;

    public AdTagErrorHandler(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        TagListView view = this.presenter.getView();
        if (view != null) {
            // ExceptionUtil turns the throwable into display text; with no view attached, the
            // error is dropped.
            view.showError(ExceptionUtil.INSTANCE.parseException(th));
        }
    }
}
