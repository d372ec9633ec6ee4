/*
 * Success callback that passes the whole loaded UserBean to the profile view attached to
 * UserPresenter, skipping the call when no view is attached.
 */
package app.data;

import com.melnodex.melnodex.bean.UserBean;

import app.estate.view.UserProfileView;
import io.reactivex.functions.Consumer;

public final class UserInfoHandler implements Consumer<UserBean> {
    public final UserPresenter presenter;

    public UserInfoHandler(UserPresenter userPresenter) {
        this.presenter = userPresenter;
    }

    @Override
    public final void accept(UserBean userBean) {
        UserProfileView view = this.presenter.getView();
        if (view != null) {
            view.showUser(userBean);
        }
    }
}
