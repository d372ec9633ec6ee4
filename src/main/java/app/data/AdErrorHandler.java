/*
 * Shows a failed ad load as an error on the ad list view. The presenter's current view is read on
 * each call, so a view that has been detached in the meantime is skipped.
 */
package app.data;

import com.melnodex.melnodex.utils.ExceptionUtil;

import app.estate.view.AdListView;
import io.reactivex.functions.Consumer;

public final class AdErrorHandler implements Consumer<Throwable> {
    public final AdListPresenter presenter;

    public AdErrorHandler(AdListPresenter adListPresenter) {
        this.presenter = adListPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        // value holds the view attached to the presenter. When it is null, no screen is attached
        // and the error is dropped without being parsed.
        AdListView adListView = this.presenter.value;
        if (adListView != null) {
            adListView.showError(ExceptionUtil.INSTANCE.parseException(th));
        }
    }
}
