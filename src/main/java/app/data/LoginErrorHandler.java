/*
 * Rx error callback that passes a failed login, with a fixed message, to
 * LoginPresenter.handleError.
 */
package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed login through the presenter.
 */
public final class LoginErrorHandler implements Consumer<Throwable> {
    public final LoginPresenter presenter;

    public LoginErrorHandler(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "登录失败，请稍后再试！");
    }
}
