/*
 * Converts a PartABean response into its data payload for an RxJava chain, turning any non-zero
 * error code into a thrown UserException that carries the response's code and message.
 */
package app.estate.data;

import com.melnodex.melnodex.bean.PartABean;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public final class PartAPhoneMapper implements Function<PartABean, PartABean.Data> {
    public final static PartAPhoneMapper INSTANCE = new PartAPhoneMapper();

    @Override
    @NotNull
    public final PartABean.Data apply(@NotNull PartABean it) throws Exception {
        if (it.getErrorCode() == 0) {
            // The number is stored before the payload is returned, so it is already saved when
            // downstream operators receive the data.
            UserDataUtil.Companion.setPartAPhoneNumber(it.getData().getPhoneNumber());
            return it.getData();
        } else {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        }
    }

}
