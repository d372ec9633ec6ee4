/*
 * Rx error callback that passes the throwable and a fixed message about house tags to
 * EstateEditPresenter.handleError.
 */
package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed house-tag load through the presenter.
 */
public final class HouseTagErrorHandler implements Consumer<Throwable> {
    public final EstateEditPresenter presenter;

    public HouseTagErrorHandler(EstateEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "房源标签信息加载失败");
    }
}
