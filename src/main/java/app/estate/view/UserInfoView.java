/*
 * Shows user data that may be null, and declares a returnToMain callback.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.UserBean;

import org.jetbrains.annotations.Nullable;

import app.core.mvp.listener.ViewListener;

public interface UserInfoView extends ViewListener {

    void showUserInfo(@Nullable UserBean.Data data);

    void returnToMain();

}
