/*
 * Routes focus changes on three LoginFragment input fields to LoginFragment.handleFieldFocus,
 * chosen by kind: kind 0 for et_phone, 1 for et_password and 2 for et_v_code.
 */
package unnamed;

import android.view.View;

import app.lifecycle.ViewIds;
import com.melnodex.melnodex.main.view.widget.LoginFragment;
import com.melnodex.melnodex.view.ClearEditView;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public LoginFocusListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onFocusChange(View it, boolean focus) {
        switch (this.kind) {
            case 0:
                // The focus flag is not passed on, so handleFieldFocus runs both when the field
                // gains focus and when it loses it.
                LoginFragment loginFragment = (LoginFragment) this.owner;
                // The field is looked up through the fragment's view cache on each change, not
                // taken from the view passed in.
                ClearEditView clearEditView = (ClearEditView) ((LoginFragment) this.owner).findCachedViewById(ViewIds.et_phone);
                LoginFragment.handleFieldFocus(loginFragment, clearEditView);
                return;
            case 1:
                LoginFragment loginFragment2 = (LoginFragment) this.owner;
                ClearEditView clearEditView2 = (ClearEditView) ((LoginFragment) this.owner).findCachedViewById(ViewIds.et_password);
                LoginFragment.handleFieldFocus(loginFragment2, clearEditView2);
                return;
            case 2:
                LoginFragment fragment = (LoginFragment) this.owner;
                ClearEditView editText = (ClearEditView) ((LoginFragment) this.owner).findCachedViewById(ViewIds.et_v_code);
                LoginFragment.handleFieldFocus(fragment, editText);
                return;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}
