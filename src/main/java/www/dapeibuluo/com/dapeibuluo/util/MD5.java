/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as 32 hex digits, with the
 * upper-case form derived from the lower-case one.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（UTF-8），32 位十六进制字符串
 */
public class MD5 {

    /**
     * 大写十六进制，如 "E10ADC3949BA59ABBE56E057F20F883E"
     */
    public static String toMD5String(String str) {
        return toLowMD5String(str).toUpperCase();
    }

    /**
     * 小写十六进制
     */
    public static String toLowMD5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The high nibble is written first, then the low one; masking with 0xF drops the
                // sign bits of negative bytes, so byte -1 (0xFF) becomes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this is reported as an unchecked
            // error rather than a checked one.
            throw new IllegalStateException(e);
        }
    }
}
