/*
 * Rx error callback that passes a failed verification-code send, with a fixed message, to
 * LoginPresenter.handleError.
 */
package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed code send through the presenter.
 */
public final class SendCodeErrorHandler implements Consumer<Throwable> {
    public final LoginPresenter presenter;

    public SendCodeErrorHandler(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        this.presenter.handleError(th, "发送失败，请检查手机号或稍后再试！");
    }
}
