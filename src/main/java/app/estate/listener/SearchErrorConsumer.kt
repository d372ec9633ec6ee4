/*
 * Turns a stream error into a toast: the throwable goes through ExceptionUtil.parseException and
 * its errorMsg is shown, while a null throwable throws at the !! instead.
 */
package app.estate.listener

import com.melnodex.melnodex.R
import com.melnodex.melnodex.main.view.SearchActivity
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.view.ClearEditView
import io.reactivex.functions.Consumer

class SearchErrorConsumer(private val activity: SearchActivity): Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // The toast shows the received error.
        ToastUtil.showToast(ExceptionUtil.parseException(t!!).errorMsg)
    }
}
