/*
 * Checks account input and builds RxJava request streams for verification codes, login,
 * registration, password, phone-number and profile calls, then stores returned user data. Each
 * request method first runs the check* validators synchronously, at call time rather than on
 * subscription. Those validators rethrow their exceptions unchecked through sneakyThrow, and a
 * caught UserException becomes an Observable that fails when subscribed. Inputs that pass go into
 * a Gson JsonObject body, are sent through ApiClient's service on the IO scheduler and are mapped
 * on the Android main thread. saveUserData copies a UserBean.Data into UserDataUtil, with a
 * fallback for each field.
 */
package app.estate.data;

import app.api.ApiService;
import app.network.ApiClient;
import com.melnodex.melnodex.bean.PartABean;
import com.melnodex.melnodex.bean.UserBean;
import com.melnodex.melnodex.utils.AppUtils;
import com.melnodex.melnodex.utils.EncryptUtil;
import com.melnodex.melnodex.utils.UserDataUtil;
import com.melnodex.melnodex.utils.UserExceptionUtil;
import com.melnodex.melnodex.utils.ValidityUtil;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserRepository {

    /**
     * Checks the number, then posts it with the device model to acquireCodeForForget. The stream
     * emits whatever UserMessageChecker makes of each response.
     */
    @NotNull
    public final Observable<Boolean> sendVerifyCode(@NotNull String phoneNumber) {

        Observable result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            // Runs before the body is built, so an empty number throws here and no service call is
            // made.
            checkPhoneNumber(phoneNumber);
            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("user_phone", phoneNumber);
            body.addProperty("user_agent", AppUtils.Companion.getMobileModel());
            // subscribeOn runs the request on the IO pool. Because map comes after observeOn, the
            // mapper runs on the main thread, and so do the subscribers.
            result = service
                    .acquireCodeForForget(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(UserMessageChecker.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            // The Callable overload of Observable.error produces the throwable for each
            // subscriber. Callers therefore receive a stream that fails with the validation error
            // instead of an exception from this call.
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    /**
     * Same steps as sendVerifyCode, but the body goes to acquireVerifyCode and the reply is mapped
     * by UserMessageMapper instead of UserMessageChecker.
     */
    @NotNull
    public final Observable<Boolean> checkPhoneRegistered(@NotNull String phoneNumber) {

        Observable result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("user_phone", phoneNumber);
            body.addProperty("user_agent", AppUtils.Companion.getMobileModel());
            result = service
                    .acquireVerifyCode(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(UserMessageMapper.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    // rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler wants no throws
        // clause. The cast is erased at runtime, so the original throwable leaves unchanged. The
        // declared return type lets callers write throw sneakyThrow(...), which tells the compiler
        // that the path ends there.
        throw (T) thrown;
    }



    /**
     * The checks run in a fixed order, and the first failure throws a PasswordException with
     * PASSWORD_ERROR and its own message. True is the only value ever returned, so callers rely on
     * the exception, not on the result.
     */
    public final boolean checkPassword(@NotNull String password) {
        try {
            // Empty input is rejected first, so the three ValidityUtil checks below never see an
            // empty string.
            if (password.length() == 0) {
                throw new UserExceptionUtil.PasswordException(UserExceptionUtil.PASSWORD_ERROR, "密码不能为空");
            }

            if (!ValidityUtil.Companion.isValidPasswordLength(password)) {
                throw new UserExceptionUtil.PasswordException(UserExceptionUtil.PASSWORD_ERROR, "密码长度为6~16位");
            }

            if (!ValidityUtil.Companion.isValidPasswordChars(password)) {
                throw new UserExceptionUtil.PasswordException(UserExceptionUtil.PASSWORD_ERROR, "必须包含数字和字母，不能包含特殊字符");
            }
            if (!ValidityUtil.Companion.isValidPassword(password)) {
                throw new UserExceptionUtil.PasswordException(UserExceptionUtil.PASSWORD_ERROR, "密码必须是6\u201316为的数字、字母组合（不能是纯数字）");
            }

            return true;
        } catch (Throwable thrown) {
            // Catching Throwable only passes each exception on through sneakyThrow, unchanged and
            // undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same pattern with two checks: emptiness, then ValidityUtil's length test. Either failure
     * throws a PhoneNumberException with PHONE_NUMBER_ERROR.
     */
    public final boolean checkPhoneNumber(@NotNull String phoneNumber) {
        try {
            if (phoneNumber.length() == 0) {
                throw new UserExceptionUtil.PhoneNumberException(UserExceptionUtil.PHONE_NUMBER_ERROR, "手机号不能为空");
            }
            if (!ValidityUtil.Companion.isValidPhoneNumberLength(phoneNumber)) {
                throw new UserExceptionUtil.PhoneNumberException(UserExceptionUtil.PHONE_NUMBER_ERROR, "请正确输入11位手机号");
            }

            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rejects only the empty name, and it throws the base UserException with NAME_ERROR rather
     * than a subclass.
     */
    public final boolean checkUserName(@NotNull String name) {
        try {
            if (name.length() == 0) {
                throw new UserExceptionUtil.UserException(UserExceptionUtil.NAME_ERROR, "用户名不能为空");
            }

            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty input is caught first, then the format test from ValidityUtil; both throw a
     * VCodeException with V_CODE_ERROR.
     */
    public final boolean checkVerifyCode(@NotNull String vCode) {
        try {
            if (vCode.length() == 0) {
                throw new UserExceptionUtil.VCodeException(UserExceptionUtil.V_CODE_ERROR, "验证码不能为空");
            }

            if (!ValidityUtil.Companion.isValidVCode(vCode)) {
                throw new UserExceptionUtil.VCodeException(UserExceptionUtil.V_CODE_ERROR, "验证码长度为6位数字或字母组合，忽略大小写");
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Checks phone, password and code in that order, so the error reported is for the first field
     * that fails. The phone number given here is also handed to PhoneNumberSaveMapper to map the
     * response.
     */
    @NotNull
    public final Observable<Boolean> resetPasswordByCode(@NotNull String phoneNumber, @NotNull String password, @NotNull String vCode) {

        Observable result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            checkPassword(password);
            checkVerifyCode(vCode);
            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("user_phone", phoneNumber);
            // Validation above used the password as entered; only the EncryptUtil MD5 result goes
            // into the body.
            body.addProperty("password", EncryptUtil.Companion.encryptPasswordWithMD5(password));
            body.addProperty("verify_code", vCode);
            body.addProperty("user_agent", AppUtils.Companion.getMobileModel());
            result = service
                    .verifyForForget(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new PhoneNumberSaveMapper(phoneNumber));
        } catch (UserExceptionUtil.UserException e) {
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    /**
     * Both numbers get the same check. The response mapper is built with the new number, not the
     * old one.
     */
    @NotNull
    public final Observable<Boolean> changePhoneNumberWithCode(@NotNull String oldPhoneNumber, @NotNull String phoneNumber, @NotNull String vCode) {

        Observable result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(oldPhoneNumber);
            checkPhoneNumber(phoneNumber);
            checkVerifyCode(vCode);

            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("user_phone", oldPhoneNumber);
            body.addProperty("new_user_phone", phoneNumber);
            body.addProperty("verify_code", vCode);
            body.addProperty("user_agent", AppUtils.Companion.getMobileModel());
            result = service
                    .verifyForModify(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new PhoneNumberSaveMapper(phoneNumber));
        } catch (UserExceptionUtil.UserException e) {
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    /**
     * Posts the old and new numbers to acquireCodeForModify with no verification code. Each reply
     * goes through UserMessageChecker, the same mapper sendVerifyCode uses.
     */
    @NotNull
    public final Observable<Boolean> updatePhoneNumber(@NotNull String oldPhoneNumber, @NotNull String phoneNumber) {

        Observable result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(oldPhoneNumber);
            checkPhoneNumber(phoneNumber);
            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("user_phone", oldPhoneNumber);
            body.addProperty("new_user_phone", phoneNumber);
            body.addProperty("user_agent", AppUtils.Companion.getMobileModel());
            result = service
                    .acquireCodeForModify(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(UserMessageChecker.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    /**
     * Runs no validation, unlike the other request methods. Gson's addProperty stores a null
     * gender as JSON null.
     */
    @NotNull
    public final Observable<Boolean> updateUserProfile(@NotNull String name, @Nullable String gender, @NotNull String avatar) {

        Observable result;
        try {
            if (false) {
                // keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("name", name);
            body.addProperty("gender", gender);
            body.addProperty("avatar", avatar);
            result = service
                    .modifyUserInfo(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(UserMessageMapper.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    /**
     * Checks phone, then password, and sends only the hashed password. The reply goes to a
     * UserUpdateMapper built on this repository instance.
     */
    @NotNull
    public final Observable<Boolean> loginWithPassword(@NotNull String phoneNumber, @NotNull String password) {//密码登录

        Observable result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            checkPassword(password);
            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("user_phone", phoneNumber);
            body.addProperty("password", EncryptUtil.Companion.encryptPasswordWithMD5(password));
            body.addProperty("user_agent", AppUtils.Companion.getMobileModel());
            result = service
                    .login(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new UserUpdateMapper(this));
        } catch (UserExceptionUtil.UserException e) {
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    /**
     * Has no input to validate, so it needs no try/catch. The string "0" is passed both as the
     * service call's first argument and as the id in the body. Replies are mapped by
     * PartAPhoneMapper on the main thread.
     */
    @NotNull
    public final Observable<PartABean.Data> fetchPartAInfo(){

        ApiService service = ApiClient.INSTANCE.getService();
        JsonObject body = new JsonObject();
        body.addProperty("id", "0");
        Observable result = service
                .getPartAInfo("0", body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(PartAPhoneMapper.INSTANCE);

        return result;
    }

    /**
     * The phone and both passwords pass the full checks before any password is hashed. The old
     * password goes in original_password and the new one in password.
     */
    @NotNull
    public final Observable<Boolean> changePassword(@NotNull String phoneNumber, @NotNull String oldPassword, @NotNull String password) {//修改密码

        Observable result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            checkPassword(oldPassword);
            checkPassword(password);
            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("user_phone", phoneNumber);
            body.addProperty("original_password", EncryptUtil.Companion.encryptPasswordWithMD5(oldPassword));
            body.addProperty("password", EncryptUtil.Companion.encryptPasswordWithMD5(password));
            body.addProperty("user_agent", AppUtils.Companion.getMobileModel());
            result = service
                    .modifyPassword(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(UserMessageMapper.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    /**
     * Phone, password and code are validated; name and gender are sent as given, and a null gender
     * becomes JSON null. The reply goes through UserUpdateMapper built on this repository, as in
     * loginWithPassword.
     */
    @NotNull
    public final Observable<Boolean> register(@NotNull String phoneNumber, @NotNull String password, @NotNull String vCode, @NotNull String name, @Nullable String gender) {//完全注册

        Observable result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            checkPassword(password);
            checkVerifyCode(vCode);
            ApiService service = ApiClient.INSTANCE.getService();
            JsonObject body = new JsonObject();
            body.addProperty("user_phone", phoneNumber);
            body.addProperty("password", EncryptUtil.Companion.encryptPasswordWithMD5(password));
            body.addProperty("name", name);
            body.addProperty("verify_code", vCode);
            body.addProperty("gender", gender);
            body.addProperty("user_agent", AppUtils.Companion.getMobileModel());
            result = service
                    .verifyUser(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new UserUpdateMapper(this));
        } catch (UserExceptionUtil.UserException e) {
            result = Observable.error(new ErrorCallable(e));
        }

        return result;
    }

    /**
     * Each field falls back on its own. A null data stores every default, while a partial one
     * mixes server values with defaults. For example, data with phone P and a null name stores P,
     * then the name "duo_" plus the stored phone.
     */
    public final void saveUserData(UserBean.Data data) {

        String accessToken;
        // The assignment inside the condition reads the getter once. A null data or a null token
        // both store an empty token.
        if (data == null || (accessToken = data.getAccessToken()) == null) {
            accessToken = "";
        }
        UserDataUtil.Companion.setToken(accessToken);
        String phoneNumber;
        if (data == null || (phoneNumber = data.getPhoneNumber()) == null) {
            phoneNumber = "";
        }
        UserDataUtil.Companion.setPhoneNumber(phoneNumber);
        String name;
        if (data == null || (name = data.getName()) == null) {
            // Reads the phone number back from UserDataUtil, so this must stay after
            // setPhoneNumber. If it ran first, the fallback would use whatever number was stored
            // before.
            name = "duo_" + UserDataUtil.Companion.getPhoneNumber();
        }
        UserDataUtil.Companion.setName(name);
        String gender;
        if (data == null || (gender = data.getGender()) == null) {
            gender = "保密";
        }
        UserDataUtil.Companion.setGender(gender);
        String avatarUrl;
        if (data == null || (avatarUrl = data.getAvatarUrl()) == null) {
            // Fixed remote image stored when there is no avatar URL.
            avatarUrl = "https://images.pexels.com/photos/1440387/pexels-photo-1440387.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940";
        }
        UserDataUtil.Companion.setAvatar(avatarUrl);
        // Only a null data gets the default 2 here; otherwise getGroupId is passed through as
        // returned.
        UserDataUtil.Companion.setGroupId(data != null ? data.getGroupId() : 2);
        String refreshToken;
        // The refresh token follows the same rule as the access token: empty when data or the
        // value is null.
        if (data == null || (refreshToken = data.getRefreshToken()) == null) {
            refreshToken = "";
        }
        UserDataUtil.Companion.setRefreshToken(refreshToken);
    }

    /**
     * Sends an empty JSON body. Each UserBean passes through a UserBeanSaveMapper built on this
     * repository, on the main thread, before reaching subscribers.
     */
    @NotNull
    public final Observable<UserBean> fetchUserInfo() {
        Observable result = ApiClient.INSTANCE.getService().getUserInfo(new JsonObject())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new UserBeanSaveMapper(this));

        return result;
    }

    /**
     * Posts an empty body and maps the reply with UserMessageMapper. Nothing in this method
     * touches UserDataUtil.
     */
    @NotNull
    public final Observable<Boolean> logout() {//退出登录

        Observable result = ApiClient.INSTANCE.getService().logout(new JsonObject())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(UserMessageMapper.INSTANCE);

        return result;
    }


}
