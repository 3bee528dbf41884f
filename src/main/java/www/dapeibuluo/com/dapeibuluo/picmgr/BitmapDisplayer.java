/*
 * Hook that post-processes a bitmap and returns the bitmap to show.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

import android.graphics.Bitmap;

public interface BitmapDisplayer {
    public Bitmap display(Bitmap bitmap);
}
