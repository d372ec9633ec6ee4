/*
 * Rx error callback that passes the throwable and a fixed message to
 * EstateEditPresenter.handleError.
 */
package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed house-info load through the presenter.
 */
public final class HouseInfoErrorHandler implements Consumer<Throwable> {
    public final EstateEditPresenter presenter;

    public HouseInfoErrorHandler(EstateEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "房源信息加载失败>_<");
    }
}
