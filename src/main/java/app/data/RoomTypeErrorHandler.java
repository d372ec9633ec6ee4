package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed room-type load through the presenter; a non-Throwable argument fails the cast.
 */
public final class RoomTypeErrorHandler<T> implements Consumer {
    public final EstatePresenter2 presenter;

    public RoomTypeErrorHandler(EstatePresenter2 estatePresenter2) {
        this.presenter = estatePresenter2;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        EstatePresenter2 estatePresenter2 = this.presenter;
        estatePresenter2.handleError(th, "房型信息加载失败");
    }
}
