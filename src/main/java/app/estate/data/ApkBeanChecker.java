package app.estate.data;

import com.melnodex.melnodex.bean.ApkBean;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

/**
 * Map step: an ApkBean with error code 0 passes on unchanged; any other code fails the stream with
 * a UserException.
 */
public final class ApkBeanChecker<T, R> implements Function<T, R> {
    public static final ApkBeanChecker INSTANCE = new ApkBeanChecker();

    @Override
    public final Object apply(Object o) throws Exception {
        ApkBean it = (ApkBean) o;
        if (it.getErrorCode() != 0) {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        } else {
            return it;
        }
    }
}
