/*
 * Turns a UserMessage into a success flag for an RxJava map step. A non-zero error code is thrown
 * as a UserException, ending the stream with onError. A zero code yields true, and false is never
 * returned.
 */
package app.estate.data;

import com.melnodex.melnodex.bean.UserMessage;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

public final class UserMessageChecker implements Function<UserMessage, Boolean> {
    public static final UserMessageChecker INSTANCE = new UserMessageChecker();

    @Override
    public final Boolean apply(UserMessage it) throws Exception {
        if (it.getErrorCode() != 0) {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        } else {
            return true;
        }
    }
}
