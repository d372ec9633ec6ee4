/*
 * Rx error callback that passes a failed registration, with a fixed message, to
 * LoginPresenter.handleError.
 */
package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed registration through the presenter.
 */
public final class RegisterErrorHandler implements Consumer<Throwable> {
    public final LoginPresenter presenter;

    public RegisterErrorHandler(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "注册失败，请稍后再试！");
    }
}
