/*
 * SubsamplingScaleImageView subclass. Its setImage takes the wrapper ImageSource and passes the
 * inner library source on. Its listener interface extends the library's own, so it can be set
 * directly.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 可缩放的大图控件，显示交给subsampling-scale-image-view库
 */
public class XSubsamplingScaleImageView extends SubsamplingScaleImageView {

    /**
     * 图片加载事件，直接作为库的监听器使用(setOnImageEventListener)
     */
    public interface OnImageEventListener extends SubsamplingScaleImageView.OnImageEventListener {
    }

    public XSubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource imageSource) {
        setImage(imageSource.source);
    }
}
