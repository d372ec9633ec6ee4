/*
 * Presenter for a UserProfileView that exposes two repositories: the service one is built together
 * with the presenter, and the user one is built lazily on first access.
 */
package app.data

import app.estate.data.ServiceRepository
import app.estate.data.UserRepository
import app.estate.view.UserProfileContract
import app.estate.view.UserProfileView
import ui.listener.Holder

class UserPresenter : Holder<UserProfileView>(), UserProfileContract {

    val serviceRepository = ServiceRepository()

    val mUserRepository: UserRepository by lazy {
        UserRepository()
    }
}
