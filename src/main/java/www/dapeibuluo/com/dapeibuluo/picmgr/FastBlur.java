/*
 * Scales a bitmap, then blurs it in two one-dimensional passes over an ARGB int array: rows go
 * from pixels into temp, then columns go from temp back into pixels. blurLine updates a running
 * weighted sum per channel at constant cost per pixel, so the time taken does not grow with
 * RADIUS.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

import android.graphics.Bitmap;

/**
 * Stack blur：每个像素取半径 RADIUS 内像素的加权平均，权重随距离线性递减
 * （距离 d 的权重为 RADIUS + 1 - |d|），先横向后纵向各做一遍，边缘像素向外延伸。
 */
public class FastBlur {

    /**
     * The weights add up to (RADIUS + 1)², which is 81 here: 9 + 2 × (8 + 7 + … + 1).
     */
    private static final int RADIUS = 8;

    /**
     * 先把图片缩放到 width x height（任一 &lt;= 0 时保持原尺寸）再模糊，返回新图片
     */
    public static Bitmap blur(Bitmap source, int width, int height) {
        Bitmap bitmap;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        } else {
            bitmap = source;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, temp, y * w, 1, w, RADIUS);
        }
        for (int x = 0; x < w; x++) {
            blurLine(temp, pixels, x, w, h, RADIUS);
        }
        // The result is always a new ARGB_8888 bitmap, whatever the source config.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * 模糊一行（或一列）：src[offset + i * step]，i 在 [0, len)。
     * 设 S(x) 为 x 处的加权和，则 S(x+1) = S(x) + in(x) - out(x)，
     * 其中 out(x) 为 [x-r, x] 的像素和，in(x) 为 [x+1, x+r+1] 的像素和。
     */
    private static void blurLine(int[] src, int[] dst, int offset, int step, int len, int r) {
        // Dividing by the total weight brings each channel back into 0..255; for example, a line
        // where every value is v gives 81v / 81 = v.
        int div = (r + 1) * (r + 1);
        int[] sum = new int[4];
        int[] in = new int[4];
        int[] out = new int[4];
        // This sets up the window for x = 0. sum uses d up to r, out covers [-r, 0] and in covers
        // [1, r+1]; each span holds r+1 pixels, and clamping repeats the first pixel for negative
        // d.
        for (int d = -r; d <= r + 1; d++) {
            int p = pixel(src, offset, step, len, d);
            for (int c = 0; c < 4; c++) {
                int v = channel(p, c);
                if (d <= r) {
                    sum[c] += (r + 1 - Math.abs(d)) * v;
                }
                if (d <= 0) {
                    out[c] += v;
                } else {
                    in[c] += v;
                }
            }
        }
        for (int x = 0; x < len; x++) {
            // Integer division truncates each channel, and channels are placed as blue in the low
            // byte and alpha in the high byte, as channel() reads them.
            dst[offset + x * step] = ((sum[3] / div) << 24) | ((sum[2] / div) << 16) | ((sum[1] / div) << 8) | (sum[0] / div);
            int next = pixel(src, offset, step, len, x + 1);
            int leaving = pixel(src, offset, step, len, x - r);
            int entering = pixel(src, offset, step, len, x + r + 2);
            for (int c = 0; c < 4; c++) {
                // sum must be updated with the old in and out before they move. out then gains
                // pixel x+1 and drops x-r, and in drops x+1 and gains x+r+2.
                sum[c] += in[c] - out[c];
                out[c] += channel(next, c) - channel(leaving, c);
                in[c] += channel(entering, c) - channel(next, c);
            }
        }
    }

    /**
     * Clamps to the ends of the line; for example, with x = 2 and r = 8, index -6 reads element 0.
     */
    private static int pixel(int[] src, int offset, int step, int len, int i) {
        if (i < 0) {
            i = 0;
        } else if (i >= len) {
            i = len - 1;
        }
        return src[offset + i * step];
    }

    /**
     * c: 0 = 蓝, 1 = 绿, 2 = 红, 3 = alpha
     */
    private static int channel(int pixel, int c) {
        // The unsigned shift and the 0xFF mask keep alpha from being sign-extended.
        return (pixel >>> (c * 8)) & 0xFF;
    }
}
