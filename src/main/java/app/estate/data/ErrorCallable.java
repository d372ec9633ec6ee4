package app.estate.data;

import com.melnodex.melnodex.utils.UserExceptionUtil;

import java.util.concurrent.Callable;

/**
 * call returns the stored UserException as a value, unchecked-cast to V, and does not throw it.
 */
public final class ErrorCallable<V> implements Callable<V> {
    public final V call(){
        return (V)this.exception;
    }

    public ErrorCallable(UserExceptionUtil.UserException exception){
        this.exception = exception;
    }
    public final UserExceptionUtil.UserException exception;
}
