/*
 * Sends GET and POST requests over HttpURLConnection against a base URL that can be overridden
 * through a system property. loadData4HTML sets the timeouts and headers, writes any POST body,
 * checks the status, unwraps a gzip response, and passes the stream to a parser or returns the raw
 * bytes. Each failure is mapped onto one of the project's net.exception types. The stream and the
 * connection are released before the method returns.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import www.dapeibuluo.com.dapeibuluo.net.exception.ParseBeanException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerIOException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerOtherException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerProtocolException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerTimeoutException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerUrlException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerUrlNotFoundException;

/**
 * HTTP 请求（HttpURLConnection），失败时抛出 net.exception 中对应的异常
 */
public class HttpUtil {

    /**
     * 服务器地址的系统属性名，未设置时用 DEFAULT_BASE_URL
     */
    private static final String BASE_URL_PROPERTY = "dapei.base.url";
    /**
     * Used only when the system property is unset; tests set that property to their local server.
     */
    private static final String DEFAULT_BASE_URL = "http://m.shop.example/dp";

    /**
     * Both timeouts are in milliseconds, giving 15 s to connect and 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    public static String getBaseUrl() {
        // Read on every call, so changing the property affects the next request.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static String getAbsPathUrl(String api) {
        // Plain concatenation with no slash added, so api should begin with "/", as in
        // "/accountapp/dologin".
        return getBaseUrl() + api;
    }

    /**
     * 发送请求并解析返回内容。
     *
     * @param isPost 是否 POST（否则 GET，忽略 data）
     * @param header 额外的请求头，可为 null
     * @param data   POST 请求体，可为 null
     * @param parser 解析器，流由本方法打开和关闭；为 null 时直接返回响应体字节（byte[]）
     * @param isGzip data 是否为 gzip 压缩后的 JSON
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadData4HTML(boolean isPost, String url, HashMap<String, String> header, byte[] data,
                                      InputStreamParser<T> parser, boolean isGzip)
            throws ServerIOException, ServerTimeoutException, ServerProtocolException, ServerUrlException,
            ServerOtherException, ParseBeanException, ServerUrlNotFoundException {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (isPost) {
                // A POST with null data sends an empty body of length 0.
                byte[] body = data == null ? new byte[0] : data;
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // isGzip only sets headers; data must already be compressed, for example by
                // GzipUtil.compress.
                if (isGzip) {
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("Content-Encoding", "gzip");
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
                // Declares the exact Content-Length, so the body is streamed rather than buffered
                // and must be exactly body.length bytes.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else {
                conn.setRequestMethod("GET");
            }
            // Reading the response code sends the request and waits for the reply.
            int code = conn.getResponseCode();
            // A 404 gets its own exception type; any other status outside 200 to 299, such as 500
            // or 304, becomes a ServerIOException whose message is "HTTP <code> <url>".
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new ServerUrlNotFoundException(url);
            }
            if (code < 200 || code >= 300) {
                throw new ServerIOException("HTTP " + code + " " + url);
            }
            in = conn.getInputStream();
            // Only a response whose Content-Encoding names gzip is unwrapped; any other body is
            // read as it stands.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            if (parser == null) {
                // With no parser the raw body is returned through an unchecked cast, so the
                // caller's T has to be byte[].
                return (T) readAll(in);
            }
            return parser.parser(in);
        } catch (MalformedURLException | UnknownHostException e) {
            throw new ServerUrlException(e);
        } catch (SocketTimeoutException e) {
            throw new ServerTimeoutException(e);
        } catch (ProtocolException e) {
            throw new ServerProtocolException(e);
        } catch (IOException e) {
            throw new ServerIOException(e);
        } catch (ServerUrlNotFoundException | ServerIOException | ParseBeanException e) {
            throw e;
        } catch (Exception e) {
            throw new ServerOtherException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * GET 请求，由 parser 解析响应流
     */
    public static <T> T loadGetRequest(String url, InputStreamParser<T> parser)
            throws ServerIOException, ServerTimeoutException, ServerProtocolException, ServerUrlException,
            ServerOtherException, ParseBeanException, ServerUrlNotFoundException {
        // A plain GET with no extra headers or body.
        return loadData4HTML(false, url, null, null, parser, false);
    }

    /**
     * Copies the stream to its end in 1 KB chunks and leaves the stream open for the caller to
     * close.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
