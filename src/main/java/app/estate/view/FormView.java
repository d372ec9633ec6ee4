package app.estate.view;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

/**
 * Error messages take non-null strings; the submit and login states are plain flags.
 */
public interface FormView extends ViewListener {
    void showPasswordError(@NotNull String text);

    void setSubmitEnabled(boolean isEnabled);

    void showPhoneError(@NotNull String text);

    void showCodeError(@NotNull String text);

    void setLoginStatus(boolean isLoggedIn);

    void onCodeSent();

    void setLoading(boolean isLoading);
}
