/*
 * Checks phone numbers, verification codes and passwords against fixed lengths and two lazily
 * compiled regexes. It returns booleans that callers pair with the messages in UserExceptionUtil.
 */
package com.melnodex.melnodex.utils

class ValidityUtil {
    
    companion object {
        
        const val MIN_LENGTH = 6
        
        const val MAX_LENGTH = 16
        
        
        const val PHONE_NUMBER_LENGTH = 11
        
        const val V_CODE_LENGTH = 6
        
        
        /**
         * The lookaheads require at least one letter and at least one digit and forbid whitespace
         * anywhere; matches tests the whole string.
         */
        private val ALPHA_NUMERIC by lazy { "(?=.*[a-zA-Z])(?!.*\\s)(?=.*[\\d]).+".toRegex() }
        
        private val ALPHA_NUMERIC_IGNORE by lazy { "(?=.*[a-zA-Z\\d])(?!.*\\s).+".toRegex(RegexOption.IGNORE_CASE) }
        
        
        fun isValidPhoneNumberLength(phoneNumber: String): Boolean {
            // Only plain spaces are dropped before counting, so a number typed in 3-4-4 groups
            // separated by spaces still counts as 11.
            return phoneNumber.filterNot { it == ' ' }.length == PHONE_NUMBER_LENGTH
        }
        
        
        fun isValidVCode(vCode: String): Boolean {
            val code = vCode.trim()
            return code.length == V_CODE_LENGTH && ALPHA_NUMERIC_IGNORE.matches(code)
        }
        
        
        /**
         * 验证密码是否合法
         */
        fun isValidPassword(password: String): Boolean {
            val pwd = password.trim()
            // Trims first, so leading or trailing spaces neither count toward the 6..16 length nor
            // fail the no-whitespace lookahead; for example, "abc123" passes and "123456" fails.
            return pwd.length in MIN_LENGTH..MAX_LENGTH && ALPHA_NUMERIC.matches(pwd)
        }
        
        
        /**
         * 验证密码的长度是否合法
         */
        fun isValidPasswordLength(password: String): Boolean {
            return password.trim().length in MIN_LENGTH..MAX_LENGTH
        }
        
        
        /**
         * 验证密码是否含有英文和数字
         */
        fun isValidPasswordChars(password: String): Boolean {
            return ALPHA_NUMERIC.matches(password.trim())
        }
        
    }
    
}
