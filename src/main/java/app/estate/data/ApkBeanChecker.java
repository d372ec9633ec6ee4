/*
 * Checks ApkBean responses in an RxJava map step. Error code 0 returns the same bean. Any other
 * code throws a UserException with that code and message, which fails the stream.
 */
package app.estate.data;

import com.melnodex.melnodex.bean.ApkBean;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

public final class ApkBeanChecker implements Function<ApkBean, ApkBean> {
    public static final ApkBeanChecker INSTANCE = new ApkBeanChecker();

    @Override
    public final ApkBean apply(ApkBean it) throws Exception {
        if (it.getErrorCode() != 0) {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        } else {
            return it;
        }
    }
}
