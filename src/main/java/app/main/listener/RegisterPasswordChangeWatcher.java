/*
 * Text watcher that hands the whole current text of the watched field to the register presenter's
 * verifyPassword on every change, reaching the presenter through RegisterFragment's static
 * getPresenter. The before- and after-change callbacks are empty, so verification runs once per
 * edit.
 */
package app.main.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.melnodex.melnodex.main.view.widget.RegisterFragment;

import org.jetbrains.annotations.Nullable;

public final class RegisterPasswordChangeWatcher implements TextWatcher {
    /**
     * Only the fragment is held; its presenter is looked up on each change.
     */
    public final RegisterFragment fragment;

    public RegisterPasswordChangeWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {}
    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        // Every change goes to verifyPassword. A null s arrives as the string "null", because
        // String.valueOf takes it as an Object.
        RegisterFragment.getPresenter(fragment).verifyPassword(String.valueOf(s));
    }
}
