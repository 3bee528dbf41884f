/*
 * Wrapper around the subsampling-scale-image-view library's ImageSource, so callers deal only with
 * this type. The two factories forward to the library's uri and bitmap factories. The
 * package-private source field lets XSubsamplingScaleImageView unwrap the library object.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view.imageview;

import android.graphics.Bitmap;

/**
 * XSubsamplingScaleImageView的图片来源，内部持有subsampling-scale-image-view库的ImageSource
 */
public final class ImageSource {

    final com.davemorrissey.labs.subscaleview.ImageSource source;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    /**
     * 本地路径(不带scheme时按文件处理)或uri字符串
     */
    public static ImageSource uri(String uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(bitmap));
    }
}
