/*
 * Rx error callback that passes the throwable and a fixed message about image info to
 * EstateEditPresenter.handleError.
 */
package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed image-info load through the presenter.
 */
public final class ImageInfoErrorHandler implements Consumer<Throwable> {
    public final EstateEditPresenter presenter;

    public ImageInfoErrorHandler(EstateEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "图片信息加载失败");
    }
}
