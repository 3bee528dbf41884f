/*
 * Lets the user rate one order, write a comment, attach a photo and submit them through
 * SaveCommentPresenter. The order arrives as an intent extra and is checked in initIntent;
 * onCreate then binds the views, shows the first product's thumbnail and selects score 3. The
 * three rating rows set score to 3, 2 or 1 and tint the matching icon, while the photo button
 * opens ImageSelectorUtil. The picked image's first path is shown and handed to the presenter for
 * upload. The save button sends the order, the trimmed text, successAvatar and the current score
 * together.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderListBean;
import www.dapeibuluo.com.dapeibuluo.imageselector.ImageSelectorUtil;
import www.dapeibuluo.com.dapeibuluo.presenter.SaveCommentPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class OrderCommentActivity extends CommonBaseActivity implements View.OnClickListener{

    private CustomTopView mTopView;
    public static final String EXTRA_ORDER = "EXTRA_ORDER";
    /**
     * Request code given to showSelector and matched again in onActivityResult to recognise the
     * selector's result.
     */
    private static final int JUMP_TO_CHOOSE_AVATAR = 4 ;
    private ImageView ivProduct;
    private ImageView ivTakePhoto;
    /**
     * Public and never assigned inside this class; whatever value it holds when save is tapped is
     * what saveComment receives.
     */
    public String successAvatar;
    private LinearLayout mScoreView;
    private LinearLayout mHaopingView;
    private ImageView ivHaoPing;
    private LinearLayout mZhongpingView;
    private ImageView ivZhongPing;
    private LinearLayout mChapingView;
    private ImageView ivChaPing;
    private TextView mSaveBtn;
    private OrderListBean orderBean;
    private SaveCommentPresenter presenter;
    /**
     * Passed to showSelector on each open and replaced by the latest selection in
     * onActivityResult.
     */
    private ArrayList<String> resultPaths = new ArrayList<>();
    /**
     * The bean travels as an extra under EXTRA_ORDER, and initIntent reads it back with
     * getSerializableExtra.
     */
    public static void jumpToCurrentPage(Context context ,OrderListBean orderBean) {
        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra(EXTRA_ORDER,orderBean);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        orderBean = (OrderListBean) intent.getSerializableExtra(EXTRA_ORDER);
        // A missing or non-bean extra gives null here, so the method reports false.
        return orderBean != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        mTopView = (CustomTopView) findViewById(R.id.mTopView);
        ivProduct = (ImageView) findViewById(R.id.ivProduct);
        ivTakePhoto = (ImageView) findViewById(R.id.ivTakePhoto);
        ivTakePhoto.setOnClickListener(this);
        mScoreView = (LinearLayout) findViewById(R.id.mScoreView);
        mHaopingView = (LinearLayout) findViewById(R.id.mHaopingView);
        mHaopingView.setOnClickListener(this);
        ivHaoPing = (ImageView) findViewById(R.id.ivHaoPing);
        mZhongpingView = (LinearLayout) findViewById(R.id.mZhongpingView);
        ivZhongPing = (ImageView) findViewById(R.id.ivZhongPing);
        mChapingView = (LinearLayout) findViewById(R.id.mChapingView);
        ivChaPing = (ImageView) findViewById(R.id.ivChaPing);

        mZhongpingView.setOnClickListener(this);
        mChapingView.setOnClickListener(this);
        mSaveBtn = (TextView) findViewById(R.id.mSaveBtn);
        mSaveBtn.setOnClickListener(this);
        presenter = new SaveCommentPresenter(this);
        initTopView();
        bindData();
    }

    private void initTopView() {
        CustomTopBean customTopBean = new CustomTopBean("发表评论",this);
        mTopView.initData(customTopBean);
        mTopView.notifyDataSetChanged();
    }
    private void bindData(){
        // Only the first product is shown; with a null or empty list no image loads and no icon is
        // tinted, though score still holds its initial 3.
        if (orderBean != null && orderBean.productlist!=null && orderBean.productlist.size()!=0 && orderBean.productlist.get(0) !=null) {
            ImagesUtils.load(orderBean.productlist.get(0).product.thumb, ivProduct,R.color.color_f5f5f5);

            takeScore(3);
        }
    }

    private EditText getMContentView() {
        return (EditText) findViewById(R.id.mContentView);
    }
    /**
     * Holds 3, 2 or 1 as set by takeScore and is sent unchanged on save.
     */
    private int score = 3;

    private void takeScore(int score){

        this.score = score;
        // All three icons go grey first, so exactly one ends up highlighted after the switch.
        ivHaoPing.setColorFilter(getResources().getColor(R.color.color_cdcdcd));
        ivZhongPing.setColorFilter(getResources().getColor(R.color.color_cdcdcd));
        ivChaPing.setColorFilter(getResources().getColor(R.color.color_cdcdcd));

        // Any value other than 2 or 1 lands in default: takeScore(3) highlights ivHaoPing, and so
        // would takeScore(5), while the field would store 5.
        switch (score){
            case 2:
                ivZhongPing.setColorFilter(getResources().getColor(R.color.color_ff4b65));
                break;
            case 1:
                ivChaPing.setColorFilter(getResources().getColor(R.color.color_ff4b65));
                break;
            default:
                ivHaoPing.setColorFilter(getResources().getColor(R.color.color_ff4b65));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivTakePhoto:
                ImageSelectorUtil.showSelector(activity, true, resultPaths, 0, JUMP_TO_CHOOSE_AVATAR);
                break;
            case R.id.mHaopingView:
                takeScore(3);
                break;
            case R.id.mZhongpingView:
                takeScore(2);
                break;
            case R.id.mChapingView:
                takeScore(1);
                break;
            case R.id.mSaveBtn:
                presenter.saveComment(orderBean,getMContentView().getText().toString().trim(),successAvatar,score);
                break;
            // mLeftImg is not looked up in this activity; its clicks can only arrive through the
            // top view, which received this listener via CustomTopBean in initTopView.
            case R.id.mLeftImg:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result intent leaves the current photo and paths untouched.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case JUMP_TO_CHOOSE_AVATAR:
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                if(path == null || path.size() == 0) {
                    return;
                }
                // Clearing before addAll replaces the earlier selection rather than appending to
                // it.
                resultPaths.clear();
                resultPaths.addAll(path);
                ImagesUtils.load("file://"+path.get(0),ivTakePhoto,ImagesUtils.mImageOptions);
                LogUtil.d("图片本地地址："+path.get(0));
                // Only the first selected path is uploaded, even when several were returned.
                presenter.uploadImg(path.get(0));
                break;
        }
    }
}
