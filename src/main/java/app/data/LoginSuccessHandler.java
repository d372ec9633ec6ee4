package app.data;

import app.estate.view.FormView;
import io.reactivex.functions.Consumer;

public final class LoginSuccessHandler<T> implements Consumer {
    public final LoginPresenter presenter;

    public LoginSuccessHandler(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void accept(Object o) {
        Boolean bool = (Boolean) o;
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
