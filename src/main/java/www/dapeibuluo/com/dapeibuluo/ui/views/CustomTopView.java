/*
 * Acts as a reusable title bar: it inflates a toolbar layout into itself and then draws a left
 * icon, title, right text and right icon from a CustomTopBean. initData only stores the bean and
 * notifyDataSetChanged applies it, so nothing changes on screen until the second call. A single
 * click listener from the bean is shared by the left and right icons.
 */
package www.dapeibuluo.com.dapeibuluo.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class CustomTopView extends LinearLayout {
    private View mTopView;
    private ImageView mLeftImg;
    private TextView mTitleView;
    private ImageView mRightImg;
    private TextView mRightTv;
    private CustomTopBean topBean;
    private Context context;
    public CustomTopView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated toolbar children to this layout, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this);
        mTopView = findViewById(R.id.mTopView);
        mLeftImg = (ImageView) findViewById(R.id.mLeftImg);
        mRightTv = (TextView) findViewById(R.id.mRightTv);
        mRightImg = (ImageView) findViewById(R.id.mRightImg);
        mTitleView = (TextView) findViewById(R.id.mTitleView);
    }

    /**
     * Only stores the bean; call notifyDataSetChanged afterwards to render it.
     */
    public void initData(CustomTopBean topBean) {
        this.topBean = topBean;
    }

    public void notifyDataSetChanged() {
        if (topBean == null) {
            // The else branch sets the bar VISIBLE again, so a later non-null bean brings it back.
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // A resource id of 0 means no left icon; INVISIBLE keeps the icon's space in the
            // layout.
            if (topBean.leftImgSrc == 0) {
                mLeftImg.setVisibility(View.INVISIBLE);
            } else {
                mLeftImg.setVisibility(View.VISIBLE);
                mLeftImg.setImageResource(topBean.leftImgSrc);
                if (topBean.leftTintColorId != 0) {
                    mLeftImg.setColorFilter(getResources().getColor(topBean.leftTintColorId));
                }
                // With a null listener the call is skipped, so any listener set by an earlier bean
                // stays attached to the left icon.
                if (topBean.listener != null) {
                    mLeftImg.setOnClickListener(topBean.listener);
                }
            }

            mTitleView.setText(StringUtils.getText(topBean.title));

            // The right text is hidden with INVISIBLE and keeps its space, while the right image
            // below uses GONE and frees its space.
            if (!TextUtils.isEmpty(topBean.rightTv)) {
                mRightTv.setVisibility(View.VISIBLE);
                mRightTv.setText(StringUtils.getText(topBean.rightTv));
                if (topBean.rightTvColorId != 0) {
                    mRightTv.setTextColor(getResources().getColor(topBean.rightTvColorId));
                }
            } else {
                mRightTv.setVisibility(View.INVISIBLE);
            }

            if (topBean.rightImgSrc == 0) {
                mRightImg.setVisibility(View.GONE);
            } else {
                mRightImg.setVisibility(View.VISIBLE);
                mRightImg.setImageResource(topBean.rightImgSrc);
                if (topBean.rightImgTintColorId != 0) {
                    mRightImg.setColorFilter(getResources().getColor(topBean.rightImgTintColorId));
                }
                // This assignment runs even when the listener is null, which clears any earlier
                // one; the listener receives the clicked view, so it can tell the left icon from
                // the right one.
                mRightImg.setOnClickListener(topBean.listener);
            }
        }
    }
}
