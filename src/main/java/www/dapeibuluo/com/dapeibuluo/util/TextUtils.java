/*
 * Null-safe emptiness checks for strings and collections, plus regex checks for mobile numbers and
 * all-digit strings.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 字符串/集合判空及格式校验
 */
public class TextUtils {

    /**
     * Exactly 11 digits starting with 1: "13800000000" matches, while 10 or 12 digits do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 中国大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String mobile) {
        // The emptiness check comes first because matcher(null) would throw a
        // NullPointerException.
        return !isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * 全部由数字组成，如 "100"
     */
    public static boolean isNumber(String str) {
        // Only ASCII digits match, so signs, decimal points and spaces all fail: "-1" and "1.5"
        // return false.
        return !isEmpty(str) && NUMBER.matcher(str).matches();
    }
}
