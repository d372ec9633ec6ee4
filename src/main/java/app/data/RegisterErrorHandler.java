package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed registration through the presenter; a non-Throwable argument fails the cast.
 */
public final class RegisterErrorHandler<T> implements Consumer {
    public final LoginPresenter presenter;

    public RegisterErrorHandler(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        this.presenter.handleError(th, "注册失败，请稍后再试！");
    }
}
