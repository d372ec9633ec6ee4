package app.estate.data;

import com.melnodex.melnodex.utils.UserExceptionUtil;

import java.util.concurrent.Callable;

/**
 * call hands back the stored exception as its result instead of throwing it.
 */
public final class UserErrorCallable<V> implements Callable {
    public final UserExceptionUtil.UserException exception;

    @Override
    public Object call() {
        return this.exception;
    }

    public UserErrorCallable(UserExceptionUtil.UserException exception) {
        this.exception = exception;
    }

}
