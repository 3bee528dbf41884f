/*
 * Draws the input bitmap into a new ARGB_8888 bitmap of the same size through a colour matrix
 * whose saturation is zero, so the returned copy is greyscale and the input bitmap is not
 * modified.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 黑白图片显示
 */
public class GreyBitmapDisplayer implements BitmapDisplayer {

    public GreyBitmapDisplayer() {
    }

    @Override
    public Bitmap display(Bitmap bmp) {
        Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), ImageUtils.CONFIG_ARGB);
        Canvas canvas = new Canvas(bitmap);

        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 replaces each pixel's colour with its grey luminance value, while a
        // saturation of 1 would keep the original colours.
        cm.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);

        Paint paint = new Paint();
        paint.setColorFilter(cf);
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bmp, 0, 0, paint);

        return bitmap;
    }

}
