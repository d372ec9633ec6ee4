/*
 * Success callback that shows the data part of a loaded UserBean on the user info view attached to
 * ModifyNamePresenter.
 */
package app.data;

import com.melnodex.melnodex.bean.UserBean;

import app.estate.view.UserInfoView;
import io.reactivex.functions.Consumer;

public final class UserDataHandler implements Consumer<UserBean> {
    public final ModifyNamePresenter presenter;

    public UserDataHandler(ModifyNamePresenter modifyNamePresenter) {
        this.presenter = modifyNamePresenter;
    }

    @Override
    public final void accept(UserBean userBean) {
        UserInfoView userInfoView = this.presenter.value;
        if (userInfoView != null) {
            // Only getData() is passed, not the whole bean; nothing is shown when no view is
            // attached.
            userInfoView.showUserInfo(userBean.getData());
        }
    }
}
