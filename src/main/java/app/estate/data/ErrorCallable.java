/*
 * Holds one UserException given at construction. Each call() returns that same instance, never a
 * new one, and returns null if null was passed in.
 */
package app.estate.data;

import com.melnodex.melnodex.utils.UserExceptionUtil;

import java.util.concurrent.Callable;

public final class ErrorCallable implements Callable<UserExceptionUtil.UserException> {
    public final UserExceptionUtil.UserException exception;

    @Override
    public UserExceptionUtil.UserException call() {
        return this.exception;
    }

    public ErrorCallable(UserExceptionUtil.UserException exception) {
        this.exception = exception;
    }

}
