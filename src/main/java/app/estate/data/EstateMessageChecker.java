/*
 * Validates an EstateMessage inside an RxJava map. A zero error code passes the same object on
 * unchanged. Any other code is thrown as a UserException holding that code and message, which
 * RxJava delivers to the subscriber as onError.
 */
package app.estate.data;

import com.melnodex.melnodex.bean.EstateMessage;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

public final class EstateMessageChecker implements Function<EstateMessage, EstateMessage> {
    public static final EstateMessageChecker INSTANCE = new EstateMessageChecker();

    @Override
    public final EstateMessage apply(EstateMessage it) throws Exception {
        if (it.getErrorCode() != 0) {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        } else {
            return it;
        }
    }
}
