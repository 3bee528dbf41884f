/*
 * A placeholder panel for a list with no content: it inflates recyclerview_empty_content into
 * itself, keeps references to its image, two texts and button, and forwards taps on the inner
 * layout to an OnImageClickListener. notifyDataSetChanged fills or hides each part in one call.
 * The shorter overloads pass text colour 0, and the five-argument one also passes height -1.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;

/**
 * Empty View
 */
public class XEmptyContentView extends RelativeLayout implements View.OnClickListener {
    Context context;
    public ImageView mEmptyImg;
    private TextView mEmptyTextOne;
    private TextView mEmptyTextTwo;
    public TextView mEmptyBtn;
    private RelativeLayout mEmptyLayout;
    private OnImageClickListener onImageClickListener;

    public XEmptyContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public XEmptyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public XEmptyContentView(Context context) {
        super(context);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XEmptyContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setOnClickEmptyListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * 初始化组件
     */
    private void initViews(Context context) {
        // All four constructors go through here; inflating with this as root makes the layout's
        // views children of this panel, so findViewById can reach them.
        this.context = context;
        this.setGravity(Gravity.TOP);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.recyclerview_empty_content, this);
        mEmptyImg = (ImageView) findViewById(R.id.mEmptyImg);
        mEmptyTextOne = (TextView) findViewById(R.id.mEmptyTextOne);
        mEmptyTextTwo = (TextView) findViewById(R.id.mEmptyTextTwo);
        mEmptyBtn = (TextView) findViewById(R.id.mEmptyBtn);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.mEmptyLayout);
        // Only mEmptyLayout gets this listener, so onClick handles that one id.
        mEmptyLayout.setOnClickListener(this);
    }

    public void setmEmptyTextOneGravity(int gravity) {
        mEmptyTextOne.setGravity(gravity);
    }

    /**
     * 刷新
     */
    public boolean notifyDataSetChanged(int imgId, String tv1Str, int tv1Color, String tv2Str, String tv3Str, int bgColor, int height) {
        // The height applies to the inner layout, not to this view; the -1 passed by the shortest
        // overload is ViewGroup.LayoutParams.MATCH_PARENT.
        ViewGroup.LayoutParams params = mEmptyLayout.getLayoutParams();
        params.height = height;
        mEmptyLayout.setLayoutParams(params);
        // Each text is shown only when non-empty and set to GONE otherwise, so a missing string
        // also gives up its space.
        if (!TextUtils.isEmpty(tv1Str)) {
            mEmptyTextOne.setText(tv1Str);
            mEmptyTextOne.setVisibility(VISIBLE);
        } else {
            mEmptyTextOne.setVisibility(GONE);
        }
        // Colour 0 leaves the current text colour, just as bgColor 0 leaves the background
        // unchanged.
        if (tv1Color != 0) {
            mEmptyTextOne.setTextColor(tv1Color);
        }
        if (!TextUtils.isEmpty(tv2Str)) {
            mEmptyTextTwo.setText(tv2Str);
            mEmptyTextTwo.setVisibility(VISIBLE);
        } else {
            mEmptyTextTwo.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(tv3Str)) {
            mEmptyBtn.setText(tv3Str);
            mEmptyBtn.setVisibility(VISIBLE);
        } else {
            mEmptyBtn.setVisibility(GONE);
        }
        // An image id of 0 hides the image instead of setting one.
        if (imgId != 0) {
            mEmptyImg.setImageResource(imgId);
            mEmptyImg.setVisibility(VISIBLE);
        } else {
            mEmptyImg.setVisibility(GONE);
        }
        if (bgColor != 0)
            setBackgroundColor(bgColor);
        return true;
    }

    public boolean notifyDataSetChanged(int imgId, String tv1Str, String tv2Str, String tv3Str, int bgColor, int height) {
        return notifyDataSetChanged(imgId, tv1Str, 0, tv2Str, tv3Str, bgColor, height);
    }

    public boolean notifyDataSetChanged(int imgId, String tv1Str, String tv2Str, String tv3Str, int bgColor) {
        return notifyDataSetChanged(imgId, tv1Str, 0, tv2Str, tv3Str, bgColor, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mEmptyLayout:
                // With no listener set the tap is ignored.
                if (null != onImageClickListener)
                    onImageClickListener.onImageClick();
                break;
        }

    }

    /**
     * Callback for taps on the inner layout, set through setOnClickEmptyListener.
     */
    interface OnImageClickListener {
        void onImageClick();
    }
}
