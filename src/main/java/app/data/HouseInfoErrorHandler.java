package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed house-info load through the presenter; a non-Throwable argument fails the cast.
 */
public final class HouseInfoErrorHandler<T> implements Consumer {
    public final EstatePresenter2 presenter;

    public HouseInfoErrorHandler(EstatePresenter2 estatePresenter2) {
        this.presenter = estatePresenter2;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        EstatePresenter2 estatePresenter2 = this.presenter;
        estatePresenter2.handleError(th, "房源信息加载失败>_<");
    }
}
