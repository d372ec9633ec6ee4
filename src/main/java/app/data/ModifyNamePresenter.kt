/*
 * Submits a new user name. checkUserName runs first, then a profile update with empty strings for
 * the other two fields, and its outcome only drives toasts.
 */
package app.data

import android.annotation.SuppressLint
import ui.listener.Holder
import app.estate.view.UserInfoContract
import app.estate.view.UserInfoView
import app.estate.data.UserRepository
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException

class ModifyNamePresenter
    : Holder<UserInfoView>(), UserInfoContract {

    val repository = UserRepository()

    @SuppressLint("CheckResult")
    fun submitName(name: String) {
        try {
            // If this check throws, no update is sent and a catch below toasts the error.
            repository.checkUserName(name)
            repository.updateUserProfile(name, "", "")
                    .subscribe(
                            ModifySuccessConsumer,
                            ModifyFailureToastConsumer)
        } catch (e: UserException) {
            ToastUtil.showToast(e.errorMsg)
        } catch (e: Throwable) {
            // Only errors thrown synchronously land here; errors from the stream go to
            // ModifyFailureToastConsumer.
            ToastUtil.showToast(ExceptionUtil.parseException(e).errorMsg)
        }
    }
}
