/*
 * Reduces a UserMessage reply to a success flag: error code 0 yields true, and every other code
 * throws a UserException with the reply's code and message, so false is never emitted.
 */
package app.estate.data;

import com.melnodex.melnodex.bean.UserMessage;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public final class UserMessageMapper implements Function<UserMessage, Boolean> {
    public final static UserMessageMapper INSTANCE = new UserMessageMapper();

    @Override
    public final Boolean apply(@NotNull UserMessage it) throws Exception {
        if (it.getErrorCode() == 0) {
            return true;
        } else {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        }
    }

}
