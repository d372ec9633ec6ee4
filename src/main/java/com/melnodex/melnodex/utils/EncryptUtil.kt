/*
 * Provides MD5 hex hashing and RSA encryption with signing. An in-memory 2048-bit key pair is
 * generated lazily on first use, and a new one is made each time the class is loaded.
 * encryptPassword and encryptToken encrypt UTF-8 bytes with that public key in padded blocks, then
 * return Base64 text. Keys travel between helpers as Base64 strings and are rebuilt into Key
 * objects on every call. The MD5 path is separate and needs no keys.
 */
package com.melnodex.melnodex.utils

import android.util.Base64

import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.Key
import java.security.interfaces.RSAKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.HashMap

import javax.crypto.Cipher

class EncryptUtil
{
    companion object
    {
        const val KEY_ALGORITHM = "RSA"
        // PKCS#1 padding: the 245-byte blocks of a 2048-bit key leave room for its 11 bytes
        const val CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding"
        const val SIGNATURE_ALGORITHM = "SHA256withRSA"
        const val PUBLIC_KEY = "RSAPublicKey"
        const val PRIVATE_KEY = "RSAPrivateKey"
        const val MAX_ENCRYPT_BLOCK = 245
        // A 2048-bit key turns each plaintext block into exactly 256 ciphertext bytes, so
        // decryption cuts its input at every 256 bytes.
        const val MAX_DECRYPT_BLOCK = 256
        private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        // Key pair generated once on first use
        private val keyMap: Map<String, Any> by lazy { initKey() }

        // Null or empty input gives "". Otherwise each byte becomes two uppercase hex digits, high
        // nibble first. For example, byte -91 (0xA5) gives shr 4 = -6, and masking with 0xf gives
        // 10 ('A'); the low nibble is 5, so the output is "A5". The mask removes sign extension.
        private fun bytes2HexString(bytes: ByteArray?): String
        {
            var data = ""
            val cnt = bytes?.size ?: return data
            if (cnt <= 0)
            {
                return data
            }
            // Two characters per byte, so a 16-byte MD5 digest yields 32 characters.
            val chars = CharArray(cnt shl 1)
            var i = 0
            var j = 0
            while (i < cnt)
            {
                chars[j++] = HEX_DIGITS[bytes[i].toInt() shr 4 and 0xf]
                chars[j++] = HEX_DIGITS[bytes[i].toInt() and 0xf]
                ++i
            }
            data = String(chars)
            return data
        }

        /**
         * data=空，salt=空，返回空
         * data=空，salt非空，返回salt的MD5
         * data=非空，salt=空，返回data的MD5
         * data=非空，salt=非空，返回data+salt的MD5
         */
        fun encryptMD5ToString(data: String?, salt: String? = null): String
        {
            // The branches are checked in order, so data!! below cannot fail. An empty string
            // hashes to "" because hashTemplate returns null for empty bytes.
            val hex = if (data == null && salt == null)
            {
                return ""
            }
            else if (salt == null)
            {
                val bytes = data!!.toByteArray(charset("UTF-8"))
                val digest = encryptMD5(bytes)
                bytes2HexString(digest)
            }
            else if (data == null)
            {
                val bytes = salt.toByteArray(charset("UTF-8"))
                val digest = encryptMD5(bytes)
                bytes2HexString(digest)
            }
            else
            {
                // The strings are joined with no separator, so ("ab","c") and ("a","bc") give the
                // same hash.
                val bytes = (data + salt).toByteArray(charset("UTF-8"))
                val digest = encryptMD5(bytes)
                bytes2HexString(digest)
            }
            return hex
        }

        // The password is encrypted with the public key, then signed and verified with the same
        // key pair; the check result is only printed. PKCS#1 padding is random, so the same
        // password gives different output each call. A 20-byte password becomes one 256-byte
        // block, which is 344 Base64 characters plus the line breaks that DEFAULT adds.
        fun encryptPassword(password: String): String
        {
            val publicKey = getPublicKeyStr(keyMap)
            val privateKey = getPrivateKeyStr(keyMap)
            val bytes = password.toByteArray(charset("UTF-8"))
            val encrypted = encrypt(bytes, publicKey)
            val result = verify(password.toByteArray(charset("UTF-8")), sign(password.toByteArray(charset("UTF-8")), privateKey), publicKey)
            println("签名验证情况：$result")

            return base64Encode(encrypted)
        }

        // Unsalted MD5, returned as 32 uppercase hex characters.
        fun encryptPasswordWithMD5(password: String): String
        {
            return encryptMD5ToString(password)
        }

        // Tokens take the same RSA path as passwords, including the sign-and-verify step.
        fun encryptToken(token: String): String
        {
            return encryptPassword(token)
        }

        /*base 64 编码*/
        private fun base64Encode(input: ByteArray): String
        {
            // DEFAULT wraps lines at 76 characters and ends with a newline, and base64Decode
            // accepts such text.
            return Base64.encodeToString(input, Base64.DEFAULT)
        }

        /*base 64 解码*/
        private fun base64Decode(inputString: String): ByteArray
        {
            return Base64.decode(inputString, Base64.DEFAULT)
        }

        // The 2048-bit size must match MAX_ENCRYPT_BLOCK and MAX_DECRYPT_BLOCK. Both entries are
        // always filled, so the key getters' !! holds for this map.
        private fun initKey(): Map<String, Any>
        {

            val keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM)
            keyPairGen.initialize(2048)
            val keyPair = keyPairGen.generateKeyPair()
            val publicKey = keyPair.public as RSAKey
            val privateKey = keyPair.private as RSAKey
            val keyMap = HashMap<String, Any>()
            keyMap[PUBLIC_KEY] = publicKey
            keyMap[PRIVATE_KEY] = privateKey
            return keyMap
        }

        //获得公钥Str
        private fun getPublicKeyStr(keyMap: Map<String, Any>): String
        {
            // encoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
            // which getPublicKey and getPrivateKey expect.
            val key = keyMap[PUBLIC_KEY] as Key?
            return base64Encode(key!!.encoded)
        }

        //获得私钥Str
        private fun getPrivateKeyStr(keyMap: Map<String, Any>): String
        {
            val key: Key? = keyMap[PRIVATE_KEY] as Key?
            return base64Encode(key!!.encoded)
        }

        //获得公钥Key对象
        private fun getPublicKey(publicKeyStr: String): PublicKey
        {
            val keyBytes = base64Decode(publicKeyStr)
            val x509KeySpec = X509EncodedKeySpec(keyBytes)
            val factory = KeyFactory.getInstance(KEY_ALGORITHM)
            return factory.generatePublic(x509KeySpec)
        }

        //获得私钥Key对象
        private fun getPrivateKey(privateKeyStr: String): PrivateKey
        {
            val keyBytes: ByteArray = base64Decode(privateKeyStr)
            val pkcs8KeySpec = PKCS8EncodedKeySpec(keyBytes)
            val factory: KeyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
            return factory.generatePrivate(pkcs8KeySpec)
        }

        //加密
        private fun encrypt(plainText: ByteArray, publicKeyStr: String): ByteArray
        {
            // Each block gets its own doFinal. For example, 300 bytes split into 245 and 55,
            // giving two 256-byte ciphertexts and 512 bytes in total; offSet steps as i times 245.
            val publicKey: PublicKey = getPublicKey(publicKeyStr)
            val cipher: Cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val dataBytes = plainText
            val inputLen = dataBytes.size
            val out = ByteArrayOutputStream()
            var offSet = 0
            var cache: ByteArray
            var i = 0

            // 对数据分段加密
            while (inputLen - offSet > 0)
            {
                cache = if (inputLen - offSet > MAX_ENCRYPT_BLOCK)
                {
                    cipher.doFinal(dataBytes, offSet, MAX_ENCRYPT_BLOCK)
                }
                else
                {
                    cipher.doFinal(dataBytes, offSet, inputLen - offSet)
                }
                out.write(cache, 0, cache.size)
                i++
                offSet = i * MAX_ENCRYPT_BLOCK
            }
            val cipherText: ByteArray = out.toByteArray()
            out.close()
            return cipherText
        }

        //解密
        private fun decrypt(encryptText: ByteArray, privateKeyStr: String): ByteArray
        {
            // Input is expected as whole 256-byte blocks joined end to end, as encrypt produces;
            // each block decrypts back to its original plaintext chunk.
            val privateKey = getPrivateKey(privateKeyStr)
            val cipher: Cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            val encryptedData = encryptText
            val inputLen = encryptedData.size
            val out = ByteArrayOutputStream()
            var offSet = 0
            var cache: ByteArray
            var i = 0

            // 对数据分段解密
            while (inputLen - offSet > 0)
            {
                cache = if (inputLen - offSet > MAX_DECRYPT_BLOCK)
                {
                    cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK)
                }
                else
                {
                    cipher.doFinal(encryptedData, offSet, inputLen - offSet)
                }
                out.write(cache, 0, cache.size)
                i++
                offSet = i * MAX_DECRYPT_BLOCK
            }
            val decryptedData: ByteArray = out.toByteArray()
            out.close()
            return decryptedData
        }

        //签名
        private fun sign(data: ByteArray, privateKeyStr: String): ByteArray
        {
            // SHA256withRSA hashes the whole input first, so signing needs no block splitting.
            val priKey: PrivateKey = getPrivateKey(privateKeyStr)
            val signature: Signature = Signature.getInstance(SIGNATURE_ALGORITHM)
            signature.initSign(priKey)
            signature.update(data)
            return signature.sign()
        }

        //验证
        private fun verify(data: ByteArray, sign: ByteArray, publicKeyStr: String): Boolean
        {
            // Returns false when the signature does not match the data under this public key.
            val pubKey: PublicKey = getPublicKey(publicKeyStr)
            val signature: Signature = Signature.getInstance(SIGNATURE_ALGORITHM)
            signature.initVerify(pubKey)
            signature.update(data)
            return signature.verify(sign)
        }

        /*MD5加密*/
        private fun encryptMD5(data: ByteArray?): ByteArray?
        {
            return hashTemplate(data, "MD5")
        }

        /**
         * Hash加密模版
         *
         * @param data      数据
         * @param algorithm 加密算法
         * @return 密文
         */
        private fun hashTemplate(data: ByteArray?, algorithm: String): ByteArray?
        {
            // Null or empty data returns null. An unknown algorithm prints the trace and also
            // returns null, so callers must handle null.
            var ret: ByteArray? = null
            try
            {
                if (data == null || data.isEmpty()) return null
                val md = MessageDigest.getInstance(algorithm)
                md.update(data)
                ret = md.digest()
            }
            catch (e: NoSuchAlgorithmException)
            {
                e.printStackTrace()
            }
            return ret
        }
    }
}
