/*
 * Map step holding a UserRepository. It checks the response's error code and either stores the
 * user data and passes the response on, or throws a UserException with the code and message. Rx
 * delivers that exception to the subscriber's error consumer, where showError, for one, shows its
 * errorMsg.
 */
package app.estate.data;

import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Only code zero reaches the save; other codes throw before anything is stored.
 */
public final class UserBeanSaveMapper implements Function<UserBean, UserBean> {
    public final UserRepository repository;

    @Override
    @NotNull
    public final UserBean apply(@NotNull UserBean it) throws Exception {
        if (it.getErrorCode() == 0) {
            // Saves user data first, then returns the same response object.
            repository.saveUserData(it.getData());
            return it;
        } else {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        }
    }

    public UserBeanSaveMapper(UserRepository repository) {
        this.repository = repository;
    }

}
