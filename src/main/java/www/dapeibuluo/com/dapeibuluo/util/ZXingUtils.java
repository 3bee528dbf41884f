/*
 * Encodes text as a QR code with ZXing and converts the bit matrix into an opaque black-and-white
 * bitmap of the requested pixel size.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class ZXingUtils {

    /**
     * 生成黑白二维码，宽高为像素；内容无法编码时返回null
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint lets non-Latin text such as Chinese be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // The requested size is passed to the writer, so the matrix already has widthPix by
            // heightPix cells and needs no scaling.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major order: the pixel at (x, y) is stored at y * widthPix + x, opaque
                    // black for a set module and opaque white otherwise.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // A stride of widthPix matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            LogUtil.e("ZXingUtils", e);
            return null;
        }
    }
}
