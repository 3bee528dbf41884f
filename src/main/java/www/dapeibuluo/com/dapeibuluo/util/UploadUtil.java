/*
 * Sends text fields and files in a single multipart/form-data POST and returns the response body
 * as UTF-8 text. Each part opens with "--boundary" and ends with CRLF, and a final "--boundary--"
 * closes the body. A non-2xx status or any I/O failure surfaces as an IOException, and the
 * connection is always disconnected.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data 上传
 */
public class UploadUtil {

    /**
     * Multipart framing requires CRLF line ends, not a bare newline.
     */
    private static final String LINE_END = "\r\n";
    private static final int TIMEOUT = 30 * 1000;

    /**
     * @param params 文本字段
     * @param files  文件字段（字段名 -> 文件）
     * @return 响应体（UTF-8 文本）
     * @throws IOException 网络错误或非 2xx 响应
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        // The timestamp makes the boundary differ between calls; it must not appear inside any
        // field value or file.
        String boundary = "----DapeiFormBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            try {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Each text part consists of a boundary line, its headers, a blank line,
                        // the value and a CRLF. A value is written as it stands and must not
                        // contain the boundary.
                        out.write(("--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                                + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                                + entry.getValue() + LINE_END).getBytes("UTF-8"));
                    }
                }
                if (files != null) {
                    for (Map.Entry<String, File> entry : files.entrySet()) {
                        File file = entry.getValue();
                        // The filename sent is only the file's name, without its directory.
                        out.write(("--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                                + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                        // Copied in 4 KB chunks, so large files are never held in memory whole.
                        InputStream in = new FileInputStream(file);
                        try {
                            byte[] buffer = new byte[4096];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        } finally {
                            in.close();
                        }
                        // This CRLF ends the file's data before the next boundary line.
                        out.write(LINE_END.getBytes("UTF-8"));
                    }
                }
                // The trailing "--" marks the end of the multipart body.
                out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
                out.flush();
            } finally {
                out.close();
            }
            // The status is read only after the output stream is closed, since reading it
            // completes the request.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                // The whole body is decoded as UTF-8 whatever charset the response declares.
                return new String(HttpUtil.readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
