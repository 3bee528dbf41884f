/*
 * Drop-down price filter: a full-width popup with min and max price fields, a confirm button, a
 * reset button and a tappable container. Confirm reads both fields through getMinPrice and
 * getMaxPrice. It stops on the -1 failure value, or when max is not above min. Otherwise it passes
 * the pair to the registered PriceFilterInterface and closes. Reset passes 0 and
 * Integer.MAX_VALUE. The listener must be set through setPriceFilterInterface, or confirm and
 * reset do nothing and the popup stays open.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class PriceFilterPop extends PopupWindow implements View.OnClickListener {

    View ll_content;
    View mContainer;

    EditText etMinPrice, etMaxPrice;
    TextView mSureView, mResetView;

    /**
     * Receives the chosen range. While it is null, confirm and reset neither report a range nor
     * dismiss the popup.
     */
    PriceFilterInterface priceFilterInterface;

    public void setPriceFilterInterface(PriceFilterInterface priceFilterInterface) {
        this.priceFilterInterface = priceFilterInterface;
    }

    public PriceFilterPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_price_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // Focusable so the EditTexts can take keyboard input. Together with outside-touchable and
        // a non-null background, this lets a tap outside the window dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        initView();
        // The slide-in animation starts once, here in the constructor, on the inner content view.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.window_top_in);
        ll_content.setAnimation(animation);
        ll_content.startAnimation(animation);
    }

    /**
     * Looks up views in the inflated pop_price_filter layout. The popup itself is the click
     * listener for the container and both buttons.
     */
    private void initView() {
        ll_content = getContentView().findViewById(R.id.ll_content);
        mContainer = getContentView().findViewById(R.id.mContainer);
        mContainer.setOnClickListener(this);

        etMinPrice = (EditText) getContentView().findViewById(R.id.etMinPrice);
        etMaxPrice = (EditText) getContentView().findViewById(R.id.etMaxPrice);
        mSureView = (TextView) getContentView().findViewById(R.id.mSureView);
        mSureView.setOnClickListener(this);
        mResetView = (TextView) getContentView().findViewById(R.id.mResetView);
        mResetView.setOnClickListener(this);
    }

    private Context context;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mSureView://确定
                int min = getMinPrice();
                // -1 is the failure value of getMinPrice. The toast explaining the failure has
                // already been shown there.
                if (-1 == min) {
                    return;
                }
                int max = getMaxPrice();
                if (-1 == max) {
                    return;
                }
                // Equal bounds are rejected too, so min 100 with max 100 shows the toast and keeps
                // the popup open.
                if (max <= min) {
                    ToastUtils.showToast("最大价格必须大于最小价格");
                    return;
                }
                if (priceFilterInterface != null) {
                    priceFilterInterface.price(min, max);
                    PriceFilterPop.this.dismiss();
                }
                break;
            case R.id.mResetView://重置
                if (priceFilterInterface != null) {
                    // Reset sends the widest range, 0 to Integer.MAX_VALUE, and leaves the text
                    // fields as they are.
                    priceFilterInterface.price(0, Integer.MAX_VALUE);
                    PriceFilterPop.this.dismiss();
                }
                break;
            // A tap on the container closes the popup without reporting any range.
            case R.id.mContainer:
                PriceFilterPop.this.dismiss();
                break;
        }
    }

    /**
     * Returns the parsed minimum or -1. Validation toasts are shown first, but parsing is still
     * attempted. An empty or unparsable string throws NumberFormatException, which leaves -1. If
     * TextUtils.isNumber accepts text that parseInt rejects, as parseInt does for digits beyond
     * 2147483647, the too-large toast is shown instead.
     */
    private int getMinPrice() {
        int retult = -1;
        String str = etMinPrice.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast("最小价格不能为空");
        } else {
            if (!TextUtils.isNumber(str)) {
                ToastUtils.showToast("最小价格必须是数字");
            }
        }
        try {
            retult = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (TextUtils.isNumber(str)) {
                ToastUtils.showToast("最小价格过大");
            }
        }
        return retult;
    }

    /**
     * Same steps as getMinPrice, applied to the max field with its own messages.
     */
    private int getMaxPrice() {
        int retult = -1;
        String str = etMaxPrice.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast("最大价格不能为空");
        } else {
            if (!TextUtils.isNumber(str)) {
                ToastUtils.showToast("最大价格必须是数字");
            }
        }
        try {
            retult = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (TextUtils.isNumber(str)) {
                ToastUtils.showToast("最大价格过大");
            }
        }
        return retult;
    }

    /**
     * Callback for the chosen range. When the range comes from confirm, min is always below max.
     */
    public interface PriceFilterInterface {

        void price(int min, int max);
    }
}
