/*
 * Fragment for one page of a picture preview: it shows the small cached image first, then swaps in
 * the big image, and reports taps and long presses to a listener. setData must be called before
 * the view is created, because createView starts loading from the small and big values. A
 * confirmed single tap reports the tap point in source image coordinates and then closes the host
 * activity. The loading view is hidden once the big image loads, fails to decode or cannot be
 * fetched; in the last case an error picture is shown at a fixed scale.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;
import www.dapeibuluo.com.dapeibuluo.picmgr.BitmapMgr;
import www.dapeibuluo.com.dapeibuluo.picmgr.ImageUtils;
import www.dapeibuluo.com.dapeibuluo.selfui.acitivty.PreviewPictureActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.imageview.ImageSource;
import www.dapeibuluo.com.dapeibuluo.selfui.view.imageview.XSubsamplingScaleImageView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

/**
 * 预览cover
 */
public class PreviewPictureFragment extends BasePager{
    private final static String TAG = "PreviewPictureFragment";
    /**
     * Optional; every callback checks it for null.
     */
    private PreviewPictureActivity.OnPreviewClickListener listener;
    private String big;
    private String small;
    /**
     * Index of this picture, passed back to the listener with each tap and long press.
     */
    private int position;
    private View loadingView;
    public void setData(String big,String small,int position){
        this.big=big;
        this.small=small;
        this.position=position;
    }

    public void setOnClickListener(PreviewPictureActivity.OnPreviewClickListener listener){
        this.listener=listener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.previewcover_item,container ,false);
        final XSubsamplingScaleImageView imageView=(XSubsamplingScaleImageView) view.findViewById(R.id.big_cover);
        // Caps the zoom scale of the loaded image at 3.
        imageView.setMaxScale(3);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses before the image view is ready are ignored. Otherwise the listener
                // gets the view, the position, and the big and small values.
                if (imageView.isReady()) {
                    imageView.viewToSourceCoord(e.getX(), e.getY());
                    if (listener != null) {
                        listener.onLongClick(imageView, position,big,small);
                    }
                }
            }

            //触发单击事件
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (imageView.isReady()) {
                    // Converts the touch point from view coordinates to source image coordinates,
                    // then truncates them to ints for the listener.
                    PointF sCoord = imageView.viewToSourceCoord(e.getX(), e.getY());
                    if (listener != null) {
                        listener.onTap(imageView, position, (int) sCoord.x, (int) sCoord.y);
                    }
                    // The tap closes the whole preview activity, after the listener has been told.
                    activity.finish();

                }
                return true;
            }

            //双击屏幕
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returning false leaves the double tap unconsumed by this listener.
                return false;
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the image goes through the detector, and its result decides
                // whether the event is consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });
        loadingView=view.findViewById(R.id.loading);

        // Loading starts with the small image, and its callback chains into updateBigCover.
        loadSamllCover(imageView);
        return view;
    }

    private void updateBigCover(final XSubsamplingScaleImageView imageView){
        BitmapMgr.getInstance(big,new BitmapMgr.ImagePathCallback(){
            @Override
            public void onSuccess(String imagePath, String thumbImagePath) {
                //设置动画
                Animation animation = new AlphaAnimation(0.5f, 1.0f);
                // Fades the image in from half to full opacity over 300 ms, speeding up as it
                // goes.
                animation.setInterpolator(new AccelerateInterpolator(2.0f));
                animation.setDuration(300);
                imageView.startAnimation(animation);
                imageView.setImage(ImageSource.uri(imagePath));
                imageView.setOnImageEventListener(new XSubsamplingScaleImageView.OnImageEventListener() {
                    @Override
                    public void onReady() {

                    }
                    @Override
                    public void onImageLoaded() {
                        // The spinner is hidden once the image reports it has loaded. onReady
                        // leaves it alone.
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPreviewLoadError(Exception e) {

                    }

                    @Override
                    public void onImageLoadError(Exception e) {
                        // The spinner is also hidden on a load error, so a failed decode does not
                        // leave it showing.
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onTileLoadError(Exception e) {

                    }

                    @Override
                    public void onPreviewReleased() {

                    }
                });
            }

            @Override
            public void onFailed() {
                try {
                    // If the big image cannot be fetched, the bundled error drawable is shown
                    // instead.
                    Bitmap error = ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.image_load_error));
                    // 1.01 marks the static scale as not yet computed, so it is worked out once
                    // and then shared by all instances. Example: a width of 1080 and an error
                    // bitmap 270 wide give (1080 / 2) / 270 = 2.0. The halving is integer
                    // division, so 1081 also gives 540.
                    if (errorScale == 1.01f) {
                        // 按屏幕宽度的一半计算错误图的缩放比例
                        errorScale = (1f * (ClientInfo.getInstance().width / 2) / error.getWidth());
                    }
                    imageView.setImage(ImageSource.bitmap(error));
                    imageView.setMaximumDpi(error.getDensity());
                    // Equal min and max scales fix the error image at one size, so it cannot be
                    // zoomed.
                    imageView.setMaxScale(errorScale);
                    imageView.setMinScale(errorScale);
                    imageView.setMinimumScaleType(3);

                } catch (Exception e) {
                    // Any exception while setting up the error image is only logged, and the
                    // loading view is hidden either way.
                    LogUtil.e(TAG, e);
                }
                loadingView.setVisibility(View.GONE);
            }
        }).setBigPic(true).notLoadWhenNoCache().loadBitmap();

    }

    private static float errorScale = 1.01f;

    private void loadSamllCover(final XSubsamplingScaleImageView imageView){
        BitmapMgr.getInstance(small, new BitmapMgr.ImageLoadedCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Bitmap thumbBitmap) {
                try {
                    // Shows the small image first, then calls onFailed so the big image load
                    // starts either way. Any Throwable while setting the thumbnail is dropped, so
                    // that load still begins.
                    imageView.setImage(ImageSource.bitmap(ImageUtils.copyBitmap(bitmap)));
                } catch (Throwable e) {}
                onFailed();
            }

            @Override
            public void onFailed() {
                // Whether or not a small image was found, the big image is requested next.
                updateBigCover(imageView);
            }

            @Override
            public void onProgress(int total, int current, int percents) {

            }
        })
                .setSize(BitmapMgr.LOCAL_THUMB_SIZE, BitmapMgr.LOCAL_THUMB_SIZE)
                .notLoadWhenNoCache()
                .loadBitmap();

    }

}
