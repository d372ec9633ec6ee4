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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserRepository {

    @NotNull
    public final f.a.d_2<Boolean> sendVerifyCode(@NotNull String phoneNumber) {

        f.a.d_2 result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("user_phone", body.a((Object) phoneNumber));
            body.a("user_agent", body.a((Object) AppUtils.Companion.getMobileModel()));
            result = service
                    .e(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(UserMessageChecker.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new ErrorCallable(e));
        }

        return result;
    }

    @NotNull
    public final f.a.d_2<Boolean> checkPhoneRegistered(@NotNull String phoneNumber) {

        f.a.d_2 result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("user_phone", body.a((Object) phoneNumber));
            body.a("user_agent", body.a((Object) AppUtils.Companion.getMobileModel()));
            result = service
                    .d(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(UserMessageMapper.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new RequestErrorCallable(e));
        }

        return result;
    }

    // rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }



    public final boolean checkPassword(@NotNull String password) {
        try {
            if (password.length() == 0) {
                throw new UserExceptionUtil.PasswordException(102, "密码不能为空");
            }

            if (!ValidityUtil.Companion.isValidPasswordLength(password)) {
                throw new UserExceptionUtil.PasswordException(102, "密码长度为6~16位");
            }

            if (!ValidityUtil.Companion.isValidPasswordChars(password)) {
                throw new UserExceptionUtil.PasswordException(102, "必须包含数字和字母，不能包含特殊字符");
            }
            if (!ValidityUtil.Companion.isValidPassword(password)) {
                throw new UserExceptionUtil.PasswordException(102, "密码必须是6\u201316为的数字、字母组合（不能是纯数字）");
            }

            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean checkPhoneNumber(@NotNull String phoneNumber) {
        try {
            if (phoneNumber.length() == 0) {
                throw new UserExceptionUtil.PhoneNumberException(101, "手机号不能为空");
            }
            if (!ValidityUtil.Companion.isValidPhoneNumberLength(phoneNumber)) {
                throw new UserExceptionUtil.PhoneNumberException(101, "请正确输入11位手机号");
            }

            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean checkUserName(@NotNull String name) {
        try {
            if (name.length() == 0) {
                throw new UserExceptionUtil.UserException(104, "用户名不能为空");
            }

            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean checkVerifyCode(@NotNull String vCode) {
        try {
            if (vCode.length() == 0) {
                throw new UserExceptionUtil.VCodeException(103, "验证码不能为空");
            }

            if (!ValidityUtil.Companion.isValidVCode(vCode)) {
                throw new UserExceptionUtil.VCodeException(103, "验证码长度为6位数字或字母组合，忽略大小写");
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    @NotNull
    public final f.a.d_2<Boolean> resetPasswordByCode(@NotNull String phoneNumber, @NotNull String password, @NotNull String vCode) {

        f.a.d_2 result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            checkPassword(password);
            checkVerifyCode(vCode);
            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("user_phone", body.a((Object) phoneNumber));
            body.a("password", body.a((Object) EncryptUtil.Companion.encryptPasswordWithMD5(password)));
            body.a("verify_code", body.a((Object) vCode));
            body.a("user_agent", body.a((Object) AppUtils.Companion.getMobileModel()));
            result = service
                    .l(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(new PhoneNumberMapper(phoneNumber));
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new ApiErrorCallable(e));
        }

        return result;
    }

    @NotNull
    public final f.a.d_2<Boolean> changePhoneNumberWithCode(@NotNull String oldPhoneNumber, @NotNull String phoneNumber, @NotNull String vCode) {

        f.a.d_2 result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(oldPhoneNumber);
            checkPhoneNumber(phoneNumber);
            checkVerifyCode(vCode);

            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("user_phone", body.a((Object) oldPhoneNumber));
            body.a("new_user_phone", body.a((Object) phoneNumber));
            body.a("verify_code", body.a((Object) vCode));
            body.a("user_agent", body.a((Object) AppUtils.Companion.getMobileModel()));
            result = service
                    .a(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(new PhoneNumberSaveMapper(phoneNumber));
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new ResponseErrorCallable(e));
        }

        return result;
    }

    @NotNull
    public final f.a.d_2<Boolean> updatePhoneNumber(@NotNull String oldPhoneNumber, @NotNull String phoneNumber) {

        f.a.d_2 result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(oldPhoneNumber);
            checkPhoneNumber(phoneNumber);
            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("user_phone", body.a((Object) oldPhoneNumber));
            body.a("new_user_phone", body.a((Object) phoneNumber));
            body.a("user_agent", body.a((Object) AppUtils.Companion.getMobileModel()));
            result = service
                    .h(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(UserMessageValidator.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new LoginErrorCallable(e));
        }

        return result;
    }

    @NotNull
    public final f.a.d_2<Boolean> updateUserProfile(@NotNull String name, @Nullable String gender, @NotNull String avatar) {

        f.a.d_2 result;
        try {
            if (false) {
                // keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("name", body.a((Object) name));
            body.a("gender", body.a((Object) gender));
            body.a("avatar", body.a((Object) avatar));
            result = service
                    .f(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(UserMessageOkMapper.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new UserInfoErrorCallable(e));
        }

        return result;
    }

    @NotNull
    public final f.a.d_2<Boolean> loginWithPassword(@NotNull String phoneNumber, @NotNull String password) {//密码登录

        f.a.d_2 result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            checkPassword(password);
            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("user_phone", body.a((Object) phoneNumber));
            body.a("password", body.a((Object) EncryptUtil.Companion.encryptPasswordWithMD5(password)));
            body.a("user_agent", body.a((Object) AppUtils.Companion.getMobileModel()));
            result = service
                    .i(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(new UserUpdateMapper(this));
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new UserErrorCallable(e));
        }

        return result;
    }

    @NotNull
    public final f.a.d_2<PartABean.Data> fetchBanner(){

        ApiService service = ApiClient.INSTANCE.getService2();
        d.g.b.p body = new d.g.b.p();
        body.a("id", body.a((Object) "0"));
        f.a.d_2 result = service
                .j(body)
                .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                .b(PartAPhoneMapper.INSTANCE);

        return result;
    }

    @NotNull
    public final f.a.d_2<Boolean> changePassword(@NotNull String phoneNumber, @NotNull String oldPassword, @NotNull String password) {//修改密码

        f.a.d_2 result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            checkPassword(oldPassword);
            checkPassword(password);
            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("user_phone", body.a((Object) phoneNumber));
            body.a("original_password", body.a((Object) EncryptUtil.Companion.encryptPasswordWithMD5(oldPassword)));
            body.a("password", body.a((Object) EncryptUtil.Companion.encryptPasswordWithMD5(password)));
            body.a("user_agent", body.a((Object) AppUtils.Companion.getMobileModel()));
            result = service
                    .c(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(UserMessageFlagMapper.INSTANCE);
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new PasswordErrorCallable(e));
        }

        return result;
    }

    @NotNull
    public final f.a.d_2<Boolean> register(@NotNull String phoneNumber, @NotNull String password, @NotNull String vCode, @NotNull String name, @Nullable String gender) {//完全注册

        f.a.d_2 result;
        try {
            if (false) {
                // the checks throw without a throws clause; this keeps the catch below legal
                throw (UserExceptionUtil.UserException) null;
            }
            checkPhoneNumber(phoneNumber);
            checkPassword(password);
            checkVerifyCode(vCode);
            ApiService service = ApiClient.INSTANCE.getService2();
            d.g.b.p body = new d.g.b.p();
            body.a("user_phone", body.a((Object) phoneNumber));
            body.a("password", body.a((Object) EncryptUtil.Companion.encryptPasswordWithMD5(password)));
            body.a("name", body.a((Object) name));
            body.a("verify_code", body.a((Object) vCode));
            body.a("gender", body.a((Object) gender));
            body.a("user_agent", body.a((Object) AppUtils.Companion.getMobileModel()));
            result = service
                    .k(body)
                    .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                    .b(new UserBeanFlagMapper(this));
        } catch (UserExceptionUtil.UserException e) {
            result = f.a.d_2.a(new RegisterErrorCallable(e));
        }

        return result;
    }

    public final void saveUserData(UserBean.Data data) {

        String accessToken;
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
            avatarUrl = "https://images.pexels.com/photos/1440387/pexels-photo-1440387.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940";
        }
        UserDataUtil.Companion.setAvatar(avatarUrl);
        UserDataUtil.Companion.setGroupId(data != null ? data.getGroupId() : 2);
        String refreshToken;
        if (data == null || (refreshToken = data.getRefreshToken()) == null) {
            refreshToken = "";
        }
        UserDataUtil.Companion.setRefreshToken(refreshToken);
    }

    @NotNull
    public final f.a.d_2<UserBean> fetchUserInfo() {
        f.a.d_2 result = ApiClient.INSTANCE.getService2().b(new d.g.b.p())
                .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                .b(new UserBeanDispatchMapper(this));

        return result;
    }

    @NotNull
    public final f.a.d_2<Boolean> logout() {//退出登录

        f.a.d_2 result = ApiClient.INSTANCE.getService2().g(new d.g.b.p())
                .b(f.a.g.b_2.a()).a(f.a.a.a.b_2.a())
                .b(UserMessageTrueMapper.INSTANCE);

        return result;
    }


}
