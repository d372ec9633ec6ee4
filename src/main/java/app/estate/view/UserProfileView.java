/*
 * Profile screen callbacks: the whole UserBean, plus the user's ServiceBean items passed through
 * showServices or appendServices.
 */
package app.estate.view;

import com.melnodex.melnodex.bean.ServiceBean;
import com.melnodex.melnodex.bean.UserBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.core.mvp.listener.ViewListener;

public interface UserProfileView extends ViewListener {

    /**
     * 展示用户的数据
     */
    void showUser(@NotNull UserBean item);

    /**
     * 展示
     *
     * @param items 用户提供的服务
     */
    void showServices(@NotNull ArrayList<ServiceBean.Item> items);

    /**
     * Counterpart of showServices that takes further non-null service items.
     */
    void appendServices(@NotNull ArrayList<ServiceBean.Item> items);


}
