/*
 * Downloads an image with a GET through HttpUtil, decodes it, and returns a blurred copy made at a
 * reduced size. Every network failure or undecodable body becomes null, so callers only need a
 * null check. It blocks, so it has to run off the main thread.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import www.dapeibuluo.com.dapeibuluo.net.exception.BaseNetException;
import www.dapeibuluo.com.dapeibuluo.picmgr.FastBlur;

/**
 * 下载网络图片并做模糊处理（用作背景）
 */
public class FastBlurUtil {

    /**
     * 需在子线程调用。
     *
     * @param scaleRatio 先按此倍数缩小再模糊，如 2 为宽高各取一半
     * @return 模糊后的图片，下载或解码失败返回 null
     */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        Bitmap origin;
        try {
            origin = HttpUtil.loadGetRequest(url, new InputStreamParser<Bitmap>() {
                @Override
                public Bitmap parser(InputStream inputStream) {
                    // decodeStream returns null for a body that is not an image, which is handled
                    // below.
                    return BitmapFactory.decodeStream(inputStream);
                }
            });
        } catch (BaseNetException e) {
            LogUtil.e("FastBlurUtil", e);
            return null;
        }
        if (origin == null) {
            return null;
        }
        // For example, 800x600 with ratio 2 passes 400x300 to FastBlur.blur. The max keeps each
        // side at least 1 pixel when the ratio exceeds the image size. The ratio must be positive,
        // because zero throws ArithmeticException.
        return FastBlur.blur(origin, Math.max(1, origin.getWidth() / scaleRatio), Math.max(1, origin.getHeight() / scaleRatio));
    }
}
