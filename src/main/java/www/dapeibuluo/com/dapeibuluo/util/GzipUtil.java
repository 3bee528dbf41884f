/*
 * Gzip-compresses a string's UTF-8 bytes in memory, producing, for example, a request body for
 * HttpUtil.loadData4HTML with isGzip set.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩（UTF-8 编码的文本）
 */
public class GzipUtil {

    public static byte[] compress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(str.getBytes("UTF-8"));
        } finally {
            // Closing the gzip stream writes its trailer, so the bytes are read only after the
            // finally block has run.
            gzip.close();
        }
        return out.toByteArray();
    }
}
