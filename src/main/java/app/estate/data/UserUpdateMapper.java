/*
 * On a UserBean reply with error code 0, passes the reply's data to the repository's saveUserData
 * and emits true; any other code throws a UserException carrying the reply's code and message.
 */
package app.estate.data;

import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public final class UserUpdateMapper implements Function<UserBean, Boolean> {
    public final UserRepository repository;

    @Override
    @NotNull
    public final Boolean apply(@NotNull UserBean it) throws Exception {
        if (it.getErrorCode() == 0) {
            repository.saveUserData(it.getData());
            return true;
        } else {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        }
    }

    public UserUpdateMapper(UserRepository repository) {
        this.repository = repository;
    }

}
