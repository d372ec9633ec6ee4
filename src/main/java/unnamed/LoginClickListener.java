/*
 * Dispatches the login screen's clicks to a LoginFragment, with the action chosen by the kind
 * given at construction. The password login branch reads the phone and password fields and sends
 * them through the presenter's user repository. It then hands the outcome back to the presenter
 * through a result consumer and an error handler. Other kinds switch the login mode, call the
 * fragment's invokeVCodeLogin or invokePasswordLogin helpers, or open the forgotten password
 * screen.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melnodex.melnodex.main.view.ForgetActivity;
import com.melnodex.melnodex.main.view.widget.LoginFragment;
import com.melnodex.melnodex.view.ClearEditView;

import app.lifecycle.ViewIds;
import app.data.LoginErrorHandler;
import app.data.LoginPresenter;
import app.data.LoginResultConsumer;

public final class LoginClickListener implements View.OnClickListener {
    // Selects which login screen action is run on click.
    public final int kind;
    /**
     * Cast to LoginFragment in every branch.
     */
    public final Object target;

    public LoginClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0: {
                LoginFragment.invokeVCodeLogin((LoginFragment)this.target);
                break;
            }
            // Kinds 1 and 2 make the same call.
            case 1: {
                ((LoginFragment)this.target).switchLoginMode(false);
                break;
            }
            case 2: {
                ((LoginFragment)this.target).switchLoginMode(false);
                break;
            }
            case 3: {
                // The button's enabled state acts as the check that input is present; when it is
                // disabled nothing is sent and only a toast appears.
                final Button btn_login = (Button)((LoginFragment)this.target).findCachedViewById(ViewIds.btn_login);
                if (btn_login.isEnabled()) {
                    final LoginPresenter presenter = LoginFragment.getPresenter((LoginFragment)this.target);
                    final EditText phoneNumberEditText = (ClearEditView)((LoginFragment)this.target).findCachedViewById(ViewIds.et_phone);
                    final String phoneNumber = phoneNumberEditText.getText().toString();
                    final EditText passwordEditText = (ClearEditView)((LoginFragment)this.target).findCachedViewById(ViewIds.et_password);
                    final String password = passwordEditText.getText().toString();
                    // Field text is read at click time, and both success and failure of the
                    // subscription go back to the same presenter.
                    presenter.getMUserRepository().loginWithPassword(phoneNumber, password).subscribe(new LoginResultConsumer(presenter), new LoginErrorHandler(presenter));
                } else {
                    // getActivity returns null while the fragment is detached, and then the click
                    // does nothing.
                    final FragmentActivity activity = ((LoginFragment)this.target).getActivity();
                    if (activity != null) {
                        Toast.makeText(activity, "\u8bf7\u8f93\u5165\u60a8\u7684\u767b\u5f55\u4fe1\u606f", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 4: {
                final FragmentActivity activity = ((LoginFragment)this.target).getActivity();
                if (activity != null) {
                    final ForgetActivity.Companion companion = ForgetActivity.Companion;
                    companion.start(activity);
                    break;
                }
                break;
            }
            case 5: {
                LoginFragment.invokePasswordLogin((LoginFragment)this.target);
                break;
            }
            default: {
                // Any kind outside 0 to 5 throws a NullPointerException.
                throw null;
            }
        }
    }
}
