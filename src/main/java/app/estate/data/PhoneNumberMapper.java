package app.estate.data;

import com.melnodex.melnodex.bean.UserMessage;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.utils.UserExceptionUtil;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public final class PhoneNumberMapper implements Function<UserMessage, Boolean> {
    public final String phoneNumber;

    @Override
    @NotNull
    public final Boolean apply(@NotNull UserMessage it) throws Exception {
        if (it.getErrorCode() == 0) {
            // Stores the constructor's number, not one from the response, and only on code zero.
            UserDataUtil.Companion.setPhoneNumber(this.phoneNumber);
            return true;
        } else {
            throw new UserExceptionUtil.UserException(it.getErrorCode(), it.getMessage());
        }
    }

    /**
     * The number is fixed per instance, so a new mapper is needed for each number.
     */
    public PhoneNumberMapper(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
