/*
 * Keeps the login phone field free of spaces and revalidates it after each edit. When the changed
 * text contains a space, it rebuilds the text without spaces, writes it back and restores the
 * cursor. It then passes the field's current text to the login presenter's verifyPhoneNumber.
 */
package app.main.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.data.LoginPresenter;
import app.lifecycle.ViewIds;

import com.melnodex.melnodex.main.view.widget.LoginFragment;
import com.melnodex.melnodex.view.ClearEditView;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class LoginPhoneSpaceTrimmer implements TextWatcher {
    public final LoginFragment fragment;

    public LoginPhoneSpaceTrimmer(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 手机号去空格
     */
    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        // Writing the stripped text back fires this watcher again. On that pass there is no space,
        // so the branch is skipped and the recursion stops.
        if (s != null && StringsKt.contains(s, ' ', false)) {
            EditText phoneEdit = (ClearEditView) fragment.findCachedViewById(ViewIds.et_phone);
            StringBuilder builder = new StringBuilder();
            int length = s.length();
            for (int i = 0; i < length; i++) {
                char c = s.charAt(i);
                if (c != ' ') {
                    builder.append(c);
                }
            }
            // The cursor returns to where the edit began. For example, typing a space after "138"
            // leaves "138" with the cursor at index 3.
            phoneEdit.setText(builder);
            ((ClearEditView) fragment.findCachedViewById(ViewIds.et_phone)).setSelection(start);
        }
        // The field is read again instead of using s, so validation sees the stripped text
        // whenever a rewrite happened.
        LoginPresenter presenter = LoginFragment.getPresenter(fragment);
        EditText phoneEdit = (ClearEditView) fragment.findCachedViewById(ViewIds.et_phone);
        presenter.verifyPhoneNumber(phoneEdit.getText().toString());
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {

    }

}
