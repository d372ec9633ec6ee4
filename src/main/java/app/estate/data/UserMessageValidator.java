package app.estate.data;

import com.melnodex.melnodex.bean.UserMessage;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

/**
 * Map step that emits true for a UserMessage with error code 0; other codes fail with a
 * UserException.
 */
public final class UserMessageValidator<T, R> implements Function<T, R> {
    public static final UserMessageValidator INSTANCE = new UserMessageValidator();

    @Override
    public final Object apply(Object o) throws Exception {
        UserMessage it = (UserMessage) o;
        if (it.getErrorCode() != 0) {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        } else {
            return true;
        }
    }
}
