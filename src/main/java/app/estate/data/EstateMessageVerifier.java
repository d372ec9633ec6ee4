package app.estate.data;

import com.melnodex.melnodex.bean.EstateMessage;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

/**
 * Map step: an EstateMessage with error code 0 passes through unchanged; any other code becomes a
 * UserException.
 */
public final class EstateMessageVerifier<T, R> implements Function<T, R> {
    public static final EstateMessageVerifier<EstateMessage, EstateMessage> INSTANCE = new EstateMessageVerifier<>();

    @Override
    public final Object apply(Object o) throws Exception {
        EstateMessage it = (EstateMessage) o;
        if (it.getErrorCode() != 0) {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        } else {
            return it;
        }
    }
}
