/*
 * Presenter for the estate detail screen. It prompts logged-out users to log in, and otherwise
 * fetches part A info. It loads one estate record typed as NewData or OtherData by category.
 * Results go to consumer objects that receive this presenter, and failures go to shared error
 * consumers.
 */
package app.data

import android.annotation.SuppressLint
import ui.listener.Holder
import app.estate.data.EstateRepository
import app.estate.data.UserRepository
import app.estate.view.EstateDetailContract
import app.estate.view.EstateDetailView
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.utils.UserDataUtil
import unnamed.ToastErrorConsumer

class EstateDetailPresenter : Holder<EstateDetailView>(), EstateDetailContract {

    /**
     * Built on first access and reused for every detail load made by this presenter.
     */
    val mRepository by lazy { EstateRepository() }
    private val mUserRepository by lazy { UserRepository() }

    @SuppressLint("CheckResult")
    override fun checkLogin() {
        // Logged-out users get a login prompt, and no request is made.
        if (!UserDataUtil.loginStatus) {
            view?.showLoginPrompt()
        } else {
            mUserRepository.fetchPartAInfo()
                .subscribe(PhoneNumberHandler(this), GenericErrorConsumer)
        }

    }

    /**
     * Only NEW maps to NewData, and every other category loads OtherData. Each has its own error
     * consumer, and the enum name is the category string sent.
     */
    override fun loadDetail(category: Common.Category, id: String) {
        (if (category==Common.Category.NEW) mRepository.fetchEstateData(category.name,
            EstateBean.Item.NewData::class.java, id)
            .subscribe(NewDataConsumer(this), ToastErrorConsumer.zeroInstance)
        else mRepository.fetchEstateData(category.name,
            EstateBean.Item.OtherData::class.java, id)
            .subscribe(OtherDataConsumer(this), ToastErrorConsumer.oneInstance))
    }
}
