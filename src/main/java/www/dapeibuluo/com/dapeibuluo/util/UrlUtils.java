/*
 * Normalizes and checks URLs before they are loaded, tests whether a URL points at the server
 * configured in HttpUtil, and percent-encodes non-ASCII characters.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 工具
 */
public class UrlUtils {

    /**
     * 整理成可加载的地址：去掉首尾空白，http/https/file 原样返回，无协议的补上 "http://"；
     * 空地址或其他协议返回 null
     */
    public static String resolvValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Trimming comes after the empty check, so an all-blank string is caught by url.isEmpty()
        // below.
        url = url.trim();
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")) {
            return url;
        }
        if (url.isEmpty() || lower.matches("^[a-z][a-z0-9+.\\-]*:(?!\\d+([/?#].*)?$).*")) {
            return null;
        }
        return "http://" + url;
    }

    /**
     * 地址的主机是否为本应用服务器（HttpUtil 基础地址）的主机
     */
    public static boolean checkCurrentUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Hosts are compared without case, and a URL with no parsable host, such as a relative
        // path, gives false.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(HttpUtil.getBaseUrl()).getHost());
    }

    /**
     * 将地址中的非 ASCII 字符（如中文）按 UTF-8 百分号编码，其余字符不变
     */
    public static String escapeAllChineseChar(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < url.length()) {
            // Works on code points, so a surrogate pair is encoded as one character instead of two
            // halves.
            int cp = url.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            // For example, "中" becomes "%E4%B8%AD". ASCII characters, spaces included, are copied
            // unchanged.
            if (cp > 0x7F) {
                try {
                    sb.append(URLEncoder.encode(ch, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
