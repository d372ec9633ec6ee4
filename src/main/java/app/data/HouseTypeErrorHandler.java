/*
 * Rx error consumer holding an EstateEditPresenter. It passes each throwable, with a fixed
 * fallback text, to handleError, which shows either that text or a more specific message.
 */
package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed house-type load through the presenter.
 */
public final class HouseTypeErrorHandler implements Consumer<Throwable> {
    public final EstateEditPresenter presenter;

    public HouseTypeErrorHandler(EstateEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "房型信息加载失败");
    }
}
