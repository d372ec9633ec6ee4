/*
 * Gathers the numeric result codes, user-facing validation messages and exception types used to
 * report login and form errors. Validation failures become UserException subclasses that carry an
 * errorCode and an errorMsg. Token failures use IOException subclasses whose message is the given
 * text.
 */
package com.melnodex.melnodex.utils

import java.io.IOException

class UserExceptionUtil {

    companion object {

        /** 成功 */
        const val SUCCESS = 0

        /** 手机号不正确 */
        const val PHONE_NUMBER_ERROR = 101

        /** 名称不正确 */
        const val NAME_ERROR = 104

        /** 密码不正确 */
        const val PASSWORD_ERROR = 102

        /** 验证码错误 */
        const val V_CODE_ERROR = 103

        /** 其他异常 */
        const val OTHER_ERROR = 105

        /** 手机号长度 */
        const val ERROR_PHONE_NUMBER_LENGTH = "请正确输入11位手机号"

        /**
         * Message shown when the user name is left empty; it is the text counterpart of
         * NAME_ERROR.
         */
        const val EMPTY_NAME = "用户名不能为空"


        /** token过期 */
        const val TOKEN_EXPIRED = 2015

        /** token不存在 */
        const val TOKEN_NOT_EXIST = 2011

        /** refresh_token过期 */
        const val REFRESH_TOKEN_EXPIRED = 2016

        /** refresh_token不存在 */
        const val REFRESH_TOKEN_NOT_EXIST = 2012


        /** 密码长度在6到16位 */
        const val ERROR_PASSWORD_LENGTH = "密码长度为6~16位"


        /** 密码必须包含数字和字母 */
        const val ERROR_PASSWORD_CHAR = "必须包含数字和字母，不能包含特殊字符"


        /** 密码长度在6到16位，并且不能是纯数字 */
        const val ERROR_PASSWORD = "密码必须是6—16为的数字、字母组合（不能是纯数字）"


        /** 验证码长度6位 */
        const val ERROR_V_CODE_LENGTH = "验证码长度为6位数字或字母组合，忽略大小写"


        /** 空手机号 */
        const val EMPTY_PHONE_NUMBER = "手机号不能为空"


        /** 空验证码 */
        const val EMPTY_V_CODE = "验证码不能为空"


        /** 空密码 */
        const val EMPTY_PASSWORD = "密码不能为空"

    }


    /**
     * This extends Exception, so the Java mappers can throw it from Function.apply (throws Exception).
     */
    open class UserException(val errorCode: Int, val errorMsg: String) :
        Exception()


    /**
     * Thrown for phone number problems. Callers should read errorCode and errorMsg, because the
     * base Exception is built without a message.
     */
    class PhoneNumberException(errorCode: Int, errorMsg: String) :
        UserException(errorCode, errorMsg)


    class PasswordException(errorCode: Int, errorMsg: String) :
        UserException(errorCode, errorMsg)


    class VCodeException(errorCode: Int, errorMsg: String) :
        UserException(errorCode, errorMsg)


    /**
     * Derives from IOException rather than UserException, so a catch of UserException does not
     * handle it. Its message is errorMsg.
     */
    class TokenInvalidException(errorCode: Int, errorMsg: String) : IOException(errorMsg)


    class RefreshTokenInvalidException(errorCode: Int, errorMsg: String) :
        IOException(errorMsg)

}
