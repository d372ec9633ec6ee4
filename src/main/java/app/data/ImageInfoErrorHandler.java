package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed image-info load through the presenter; a non-Throwable argument fails the cast.
 */
public final class ImageInfoErrorHandler<T> implements Consumer {
    public final EstatePresenter2 presenter;

    public ImageInfoErrorHandler(EstatePresenter2 estatePresenter2) {
        this.presenter = estatePresenter2;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        EstatePresenter2 estatePresenter2 = this.presenter;
        estatePresenter2.handleError(th, "图片信息加载失败");
    }
}
