/*
 * Text watcher that hands the whole current text of the watched field to the login presenter's
 * verifyPassword on every change, reaching the presenter through LoginFragment's static
 * getPresenter. The before- and after-change callbacks are empty, so verification runs once per
 * edit.
 */
package app.main.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.melnodex.melnodex.main.view.widget.LoginFragment;

import org.jetbrains.annotations.Nullable;

public final class LoginPasswordChangeWatcher implements TextWatcher {
    /**
     * Only the fragment is held; its presenter is looked up on each change.
     */
    public final LoginFragment fragment;

    public LoginPasswordChangeWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {}

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        // Every change goes to verifyPassword. A null s arrives as the string "null", because
        // String.valueOf takes it as an Object.
        LoginFragment.getPresenter(fragment).verifyPassword(String.valueOf(s));
    }
}
