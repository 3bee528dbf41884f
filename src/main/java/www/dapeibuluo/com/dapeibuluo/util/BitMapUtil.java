/*
 * Renders a view that has already been laid out into a new ARGB bitmap on a white background.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Bitmap 工具
 */
public class BitMapUtil {

    /**
     * 把已完成布局的 View 画成 Bitmap（白色底）
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Uses the view's current size, so it needs a finished layout; a width or height of zero
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows through wherever the view is transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
