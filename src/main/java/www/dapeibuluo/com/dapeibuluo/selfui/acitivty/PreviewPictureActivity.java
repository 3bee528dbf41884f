/*
 * Shows pictures full screen in a ViewPager. jumpToCurrentPage puts a PreviewBean into the intent,
 * and initIntent reads it back, accepting it only when it is non-null with a non-empty big list.
 * onCreate builds one PreviewPictureFragment per entry of big, hands each one its big and small
 * picture strings and the shared click listener, and opens on curIndex. A tap reported by any page
 * finishes the activity.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.acitivty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.PreviewBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.PreviewPictureFragment;
import www.dapeibuluo.com.dapeibuluo.selfui.view.imageview.XSubsamplingScaleImageView;

/**
 * 大图预览：每页一张图，先显示小图再加载大图，单击关闭。
 */
public class PreviewPictureActivity extends CommonBaseActivity {

    /**
     * Callbacks that a page fragment raises from its zoomable image view. position is the page
     * index, and big and small are that page's two picture strings.
     */
    public interface OnPreviewClickListener {
        void onLongClick(XSubsamplingScaleImageView view, int position, String big, String small);

        void onTap(XSubsamplingScaleImageView view, int position, int x, int y);
    }

    /**
     * Set from the intent extra. Both the page count and every page's data are read from it.
     */
    private PreviewBean previewBean;

    public static void jumpToCurrentPage(Context context, PreviewBean previewBean) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        // The bean travels as a Serializable extra under INTENT_BEAN, matching the
        // getSerializableExtra call in initIntent.
        intent.putExtra(INTENT_BEAN, previewBean);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        previewBean = (PreviewBean) intent.getSerializableExtra(INTENT_BEAN);
        // Rejects a missing bean, and also a bean with no big pictures, which would leave the
        // pager with nothing to show.
        return previewBean != null && !previewBean.big.isEmpty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_picture);
        ViewPager viewPager = (ViewPager) findViewById(R.id.preview_pager);
        // FragmentStatePagerAdapter keeps fragments only for pages near the current one and saves
        // the state of the rest, so a long picture list does not keep every fragment alive.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A missing small picture falls back to the big one.
                String big = previewBean.big.get(position);
                // Example: with three big pictures and one small one, page 0 uses its own small
                // picture, while pages 1 and 2 use their big picture for both.
                String small = position < previewBean.small.size() ? previewBean.small.get(position) : big;
                PreviewPictureFragment fragment = new PreviewPictureFragment();
                fragment.setData(big, small, position);
                fragment.setOnClickListener(onPreviewClickListener);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows big alone, and small may be shorter.
                return previewBean.big.size();
            }
        });
        // curIndex picks the opening page. ViewPager clamps an index that is outside the page
        // range.
        viewPager.setCurrentItem(previewBean.curIndex);
    }

    /**
     * A tap closes the preview; a long press does nothing here.
     */
    private OnPreviewClickListener onPreviewClickListener = new OnPreviewClickListener() {
        @Override
        public void onLongClick(XSubsamplingScaleImageView view, int position, String big, String small) {
        }

        @Override
        public void onTap(XSubsamplingScaleImageView view, int position, int x, int y) {
            finish();
        }
    };
}
