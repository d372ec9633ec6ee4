package app.data;

import app.estate.view.FormView;
import io.reactivex.functions.Consumer;

public final class LoginSuccessHandler implements Consumer<Boolean> {
    public final LoginPresenter presenter;

    public LoginSuccessHandler(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void accept(Boolean bool) {
        FormView view = this.presenter.getView();
        if (view != null) {
            // Only true reports the sent code; false does nothing, and a null Boolean throws
            // NullPointerException here.
            if (bool.booleanValue()) {
                view.onCodeSent();
            }
        }
    }
}
