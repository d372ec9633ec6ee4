/*
 * Validates a login form's phone, password and verification-code inputs through the user
 * repository, then sets the view's submit button after each check. Each verify method sets its
 * flag from whether the repository check throws a UserException. handleError sends failures either
 * to field-level errors or to toasts.
 */
package app.data

import ui.listener.Holder
import app.estate.data.UserRepository
import app.estate.view.FormView
import app.estate.view.FormContract
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil

class LoginPresenter : Holder<FormView>(), FormContract {
    /**
     * Created on first use and shared by all three checks.
     */
    val mUserRepository by lazy { UserRepository() }

    var passwordValid = false
    var vCodeValid = false
    var phoneValid = false

    /**
     * A failing phone check only clears the flag and shows no error.
     */
    fun verifyPhoneNumber(phoneNumber: String) {
        this.phoneValid =
            try { mUserRepository.checkPhoneNumber(phoneNumber); true }
            catch (e: UserExceptionUtil.UserException) { false }

        view?.setSubmitEnabled(passwordValid&&phoneValid)
    }

    fun verifyVCode(vCode: String) {
        this.vCodeValid =
            try { mUserRepository.checkVerifyCode(vCode); true }
            catch (e: UserExceptionUtil.UserException) { false }

        // Like the other checks, the submit button is gated on phone and password.
        view?.setSubmitEnabled(phoneValid&&passwordValid)
    }

    /**
     * Only the password check reports its failure through handleError, so only this field shows an
     * error.
     */
    fun verifyPassword(password: String) {
        this.passwordValid =
                try { mUserRepository.checkPassword(password); true }
                catch (e: UserExceptionUtil.UserException) { handleError(e, e.errorMsg); false }

        view?.setSubmitEnabled(phoneValid&&passwordValid)
    }


    fun handleError(ex: Throwable, tip: String) {
        view?.let {
            // Branches are tried in order, so a UserException that matches none of the three
            // specific types above falls through to the toast branch.
            when(ex) {
                is UserExceptionUtil.PhoneNumberException -> it.showPhoneError(ex.errorMsg)
                is UserExceptionUtil.PasswordException -> it.showPasswordError(ex.errorMsg)
                is UserExceptionUtil.VCodeException -> it.showCodeError(ex.errorMsg)
                is UserExceptionUtil.UserException -> ToastUtil.showToast(ex.errorMsg)
                else -> {
                    val errorModel = ExceptionUtil.parseException(ex)
                    // on a 504 the given tip is shown instead of the parsed message
                    ToastUtil.showToast(if(errorModel.errorCode==ExceptionUtil.UNKNOWN_ERROR) tip else errorModel.errorMsg)
                }
            }
        }
    }
}
