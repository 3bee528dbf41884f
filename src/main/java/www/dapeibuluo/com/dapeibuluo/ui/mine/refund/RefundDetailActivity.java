/*
 * Shows the progress of one order's refund, return or exchange request, with the order's products
 * above it. onCreate registers the page on the EventBus, inflates the layout, binds every view in
 * initView, builds the top bar and then calls initData. initData creates a presenter that asks for
 * the order detail and the refund state by orderId. bindDta and initBottomData fill the product
 * list and the text fields from those responses. Each state method then toggles the same group of
 * sections and labels, so the last one called decides what is shown. An EventBusRefresh of type 1
 * repeats both requests.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusRefresh;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.RefundStateResp;
import www.dapeibuluo.com.dapeibuluo.presenter.RefundDetailPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.ViewOrderProduct;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/******
 *
 * 退款／换货详情页
 *
 * 退货和换货的进度条逻辑一致，仅仅属性名称变化
 *
 */
public class RefundDetailActivity extends CommonBaseActivity implements View.OnClickListener {


    /**
     * Key for the order id extra. jumpToCurrentPage writes it and initIntent reads it through this
     * same static field, so the two stay matched as long as the field is not reassigned.
     */
    private static String EXTRA_ORDERID;
    private static String EXTRA_STATE;


    /**
     * Read from the launching intent. It is passed to both presenter requests and to the
     * service-choice and package-info screens opened from onClick.
     */
    private String orderId;

    private CustomTopView mTopView;

    // 状态显示的布局
    private LinearLayout llInProgress;
    /**
     * Progress bar block. Only the refused, success and in-progress states show it; the examine,
     * waiting and closed states hide it.
     */
    private LinearLayout llProgress;
    private LinearLayout llWaiting;
    private LinearLayout llRefundAmount;//是否隐藏退款金额

    private LinearLayout llRefundCode;//是否隐藏退款编号

    /**
     * Visible in the refund and return states, hidden in every exchange state and in the closed
     * state.
     */
    private LinearLayout llTK;//判断布局是否在TK时显示
    //进度条上的属性
    private ImageView firstPoint;
    private ImageView secondPoint;
    private ImageView thirdPoint;
    private View leftLine;
    private View rigntLine;

    private TextView leftTv;
    private TextView middleTv;
    private TextView rigntTv;
    private TextView tvApplyExplain;

    private LinearLayout llTkInfo;

    //剩余时间
    private TextView refundTime;
    //退款状态
    private TextView refundState;
    private LinearLayout mProducts;




    //退款/货编号
    private TextView rfCode;
    //退款/货信息
    private TextView tvInfo;
    private TextView rfReason;

    //中间数据
    private TextView rbAmount;
    //退款原因
    private TextView tkReason;
    //退款编号-等待显示
    private TextView tkCode;
    //退款金额
    private TextView tkAmount;

    private TextView rtAmount;
    //退换货日期
    private TextView tkDate;

    //底部数据
    private TextView thDate;
    //审核日期
    private TextView shDate;
    //完成日期
    private TextView finishDate;
    //退款物流单号点击事件
    private Button sendPackage;


    private Button rewriteApply;
    private int state;


    private RefundDetailPresenter presenter;

    /**
     * The order matters. setContentView must come before initView because findViewById needs the
     * inflated layout. initView must come before initTopView because it assigns mTopView. All view
     * fields must be bound before initData's responses can be shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_refund_detail);

        initView();
        initTopView();
        initData();
    }

    /**
     * Starts this page with only the order id as an extra. The state is decided later from the
     * server response, not passed in.
     */
    public static void jumpToCurrentPage(Context context, String orderId) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra(EXTRA_ORDERID, orderId);
        context.startActivity(intent);
    }


    @Override
    protected boolean initIntent(Intent intent) {
        // The id is stored before the superclass result is returned, so it is set whatever that
        // result is.
        orderId = intent.getStringExtra(EXTRA_ORDERID);
        return super.initIntent(intent);
    }


    /**
     * Builds a new presenter on each call, so a refresh replaces the earlier one. Two independent
     * requests are made for the same orderId: one for the product list and one for the refund
     * state.
     */
    public void initData() {
        presenter = new RefundDetailPresenter(this);
        presenter.getOrderDetail(orderId);
        presenter.doStateRequest(orderId);
    }

    /**
     * Clears the container first, so a second response, for example after a refresh, replaces the
     * rows instead of adding to them. One ViewOrderProduct is built per bean. The for-each needs
     * resp.info.productlist to be non-null, or it throws NullPointerException.
     */
    public void bindDta(OrderDetailResp resp) {
        mProducts.removeAllViews();
        for (CartProductBean bean : resp.info.productlist) {
            ViewOrderProduct viewOrderProduct = new ViewOrderProduct(activity);
            viewOrderProduct.initData(bean);
            viewOrderProduct.notifyDataSetChanged();
            mProducts.addView(viewOrderProduct);
        }
    }
    /**
     * Fills the reason, number, date and amount fields from the state response. The same rtotal
     * goes into three separate views, tkAmount, rtAmount and rbAmount, which sit in different
     * sections.
     */
    public void initBottomData(RefundStateResp resp){
        tkReason.setText(StringUtils.getText(resp.refundreason));
        tkCode.setText(StringUtils.getText(resp.rno));
        tkDate.setText(StringUtils.getText(resp.rctime));
        tkAmount.setText(StringUtils.getText(resp.rtotal));
        rtAmount.setText(StringUtils.getText(resp.rtotal));
        rbAmount.setText(StringUtils.getText(resp.rtotal));
        // rexpiretime is parsed with Integer.valueOf, so non-numeric text throws
        // NumberFormatException. The value is then multiplied by 100 in int arithmetic and given
        // to formatTime as milliseconds. For example, "900" becomes 90,000 and shows "剩余时间：01 分钟
        // ". The multiply happens before widening to long, so values above 21,474,836 wrap.
        if(resp.rexpiretime!=null) {
            refundTime.setVisibility(View.VISIBLE);
            refundTime.setText("剩余时间：" + formatTime(Integer.valueOf(resp.rexpiretime)*100));
        } else{
            refundTime.setVisibility(View.GONE);
        }

        // Return-shipment, review and finish dates for the bottom section. StringUtils.getText is
        // applied to each one, as to every other field here.
        thDate.setText(StringUtils.getText(resp.rexpresstime));
        shDate.setText(StringUtils.getText(resp.rrctime));
        finishDate.setText(StringUtils.getText(resp.rfinistime));
    }


    /**
     * Must run before any other method that touches a view field, since every field stays null
     * until it is assigned here. Only send_package and rewrite_apply get their click listener in
     * this method.
     */
    public void initView() {
        llTkInfo = (LinearLayout) findViewById(R.id.ll_tk_info);
        thDate = (TextView) findViewById(R.id.th_date);
        shDate = (TextView) findViewById(R.id.sh_date);
        finishDate = (TextView) findViewById(R.id.finish_date);
        rewriteApply = (Button) findViewById(R.id.rewrite_apply);

        rfCode = (TextView) findViewById(R.id.rf_code);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        llTK = (LinearLayout) findViewById(R.id.ll_tk);
        rfReason = (TextView) findViewById(R.id.rf_reason);
        rbAmount = (TextView) findViewById(R.id.rb_amount);
        rtAmount = (TextView) findViewById(R.id.rt_amount);
        tkReason = (TextView) findViewById(R.id.tk_reason);
        tkAmount = (TextView) findViewById(R.id.tk_amount);
        tkCode = (TextView) findViewById(R.id.tk_code);
        tkDate = (TextView) findViewById(R.id.tk_date);

        firstPoint = (ImageView) findViewById(R.id.first_point);
        secondPoint = (ImageView) findViewById(R.id.second_point);
        thirdPoint = (ImageView) findViewById(R.id.third_point);
        leftLine = findViewById(R.id.left_line);
        rigntLine = findViewById(R.id.right_line);

        leftTv = (TextView) findViewById(R.id.left_tv);
        middleTv = (TextView) findViewById(R.id.middle_tv);
        rigntTv = (TextView) findViewById(R.id.right_tv);
        tvApplyExplain = (TextView) findViewById(R.id.tv_apply_explain);

        llProgress = (LinearLayout) findViewById(R.id.ll_progress);
        mTopView = (CustomTopView) findViewById(R.id.rd_top_view);
        mProducts = (LinearLayout) findViewById(R.id.mProducts);

        llRefundAmount = (LinearLayout) findViewById(R.id.ll_refund_amount);//是否隐藏退款金额
        llWaiting = (LinearLayout) findViewById(R.id.ll_waiting);
        llInProgress = (LinearLayout) findViewById(R.id.ll_in_process);

        refundState = (TextView) findViewById(R.id.refund_state);
        refundTime = (TextView) findViewById(R.id.refund_time);

        llRefundCode = (LinearLayout) findViewById(R.id.ll_refund_code);//是否隐藏退款编号


        //退款物流单号
         sendPackage = (Button) findViewById(R.id.send_package);
        sendPackage.setOnClickListener(this);
        rewriteApply.setOnClickListener(this);
    }


    private void initTopView() {
        // The activity itself is passed into the bean. onClick handles the mLeftImg and mRightImg
        // ids of the top bar.
        CustomTopBean topBean = new CustomTopBean("退款详情", R.drawable.menu_cart, 0, this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The left image posts EventBusClose(4) and finishes, just as a back press does. The right
        // image opens MainActivity with 2 and finishes. Rewriting the application opens
        // ServiceChooseActivity and finishes this page. send_package opens PackageInfoActivity
        // without finishing, so this page stays registered and a later EventBusRefresh of type 1
        // reloads it.
        switch (v.getId()) {
            case R.id.mLeftImg:
                EventBus.getDefault().post(new EventBusClose(4));
                finish();
                break;
            case R.id.mRightImg:
                MainActivity.jumpToCurrentPage(this, 2);
                finish();
                break;
            case R.id.rewrite_apply:
                ServiceChooseActivity.jumpToCurrentPage(this, orderId);
                finish();
                break;
            case R.id.send_package:
                PackageInfoActivity.jumpToCurrentPage(this, orderId);


                break;
        }

    }

    /*********
     *  将退货按状态进行分类
     ***********/

    public void stateTHExamine() {
        // The label helper runs first to set the return-wording labels and show the amount row.
        // The rest shows the in-progress block and hides the progress bar, the waiting block and
        // the refund code row. Each state method sets this same group of views, so calling one
        // after another fully overrides the earlier one. The exceptions are tvApplyExplain, which
        // only the waiting states set, and llTkInfo, which only stateGB and gbState touch.
        thReason();
        llTK.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.GONE);
        refundState.setText("请退货并填写物流信息");
        refundTime.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.VISIBLE);
        llRefundCode.setVisibility(View.GONE);


    }

    public void  stateHHExamine(){//换货待审核
        // Same layout as stateTHExamine, except that llTK is hidden and hhReason also hides the
        // amount row.
        hhReason();
        llTK.setVisibility(View.GONE);
        llProgress.setVisibility(View.GONE);
        refundState.setText("请退货并填写物流信息");
        refundTime.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.VISIBLE);
        llRefundCode.setVisibility(View.GONE);

    }
    //退款待商家处理
    public void stateTKWaiting() {
        // The waiting states show the waiting block, its explanation text and the refund code row.
        // They hide the progress bar and the in-progress block.
        llTK.setVisibility(View.VISIBLE);
        tkReason();
        tvApplyExplain.setText("您已成功发起退款申请，请耐心等待商家处理");
        llProgress.setVisibility(View.GONE);
        refundState.setText("请等待商家处理");
        refundTime.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.VISIBLE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);
    }

    //退货物流待商家处理
    public void stateTHWaiting() {
        llTK.setVisibility(View.VISIBLE);
        thReason();
        tvApplyExplain.setText("您已成功发起退货申请，请耐心等待商家处理");
        llProgress.setVisibility(View.GONE);
        refundState.setText("请等待商家处理");
        refundTime.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.VISIBLE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);
    }

    //换货物流待商家处理
    public void stateHHWaiting() {
        llTK.setVisibility(View.GONE);
        hhReason();
        tvApplyExplain.setText("您已成功发起换货申请，请耐心等待商家处理");
        llProgress.setVisibility(View.GONE);
        refundState.setText("请等待商家处理");
        refundTime.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.VISIBLE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);
    }
    //退款被拒绝
    public void stateTKRefuse() {
        // The refused and success states draw a finished bar: the big complete dot at the third
        // point and the green color on the right line. They also hide the remaining-time text.
        llTK.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.VISIBLE);
        tkReason();
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_complete, R.color.color_4bc278, R.color.color_4bc278,
                "买家退款", "卖家审核", "退款已拒绝");
        refundState.setText("退款已拒绝");
        refundTime.setVisibility(View.GONE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);

    }
    //退货被拒绝
    public void stateTHRefuse(){
        llTK.setVisibility(View.VISIBLE);
        thReason();
        llProgress.setVisibility(View.VISIBLE);
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_complete, R.color.color_4bc278, R.color.color_4bc278,
                "买家退货", "卖家收货", "退货已拒绝");
        refundState.setText("退货已拒绝");
        refundTime.setVisibility(View.GONE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);

    }
    //换货被拒绝
    public void stateHHRefuse(){
        hhReason();
        llTK.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_complete, R.color.color_4bc278, R.color.color_4bc278,
                "买家换货", "卖家收货", "换货已拒绝");
        refundState.setText("换货已拒绝");
        refundTime.setVisibility(View.GONE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);

    }
    //退货成功
    public void stateTHSuccess() {
        // Return success reuses the refused layout. Only the third label and the state text
        // differ.
        thReason();
        llTK.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.VISIBLE);
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_complete, R.color.color_4bc278, R.color.color_4bc278,
                "买家退货", "卖家收货", "交易完成");
        refundState.setText("退货成功");
        refundTime.setVisibility(View.GONE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);


    }

    public void stateHHSuccess(){
        hhReason();
        llTK.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_complete, R.color.color_4bc278, R.color.color_4bc278,
                "买家换货", "卖家收货", "交易完成");
        refundState.setText("换货成功");
        refundTime.setVisibility(View.GONE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);


    }

    //退款成功
    public void stateTKSuccess() {
        tkReason();
        llTK.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.VISIBLE);
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_complete, R.color.color_4bc278, R.color.color_4bc278,
                "买家申请", "卖家审核", "退款成功");
        refundState.setText("退款成功");
        refundTime.setVisibility(View.GONE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);
    }


    //退款中
    public void stateRefunding() {
        // The in-progress states draw the third point as not complete and the right line in gray.
        // They keep the remaining-time text visible.
        tkReason();
        llTK.setVisibility(View.VISIBLE);
        refundState.setText("退款处理中");//退款中
        llProgress.setVisibility(View.VISIBLE);
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_not_complete, R.color.color_4bc278, R.color.color_999999,
                "买家退款", "卖家审核", "退款成功");
        refundTime.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);
    }

    public void stateTHding() {
        thReason();
        llTK.setVisibility(View.VISIBLE);
        refundState.setText("退货处理中");
        llProgress.setVisibility(View.VISIBLE);
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_not_complete, R.color.color_4bc278, R.color.color_999999,
                "买家退货", "卖家收货", "交易完成");
        refundTime.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);
    }

    public void stateHHing(){
        hhReason();
        llTK.setVisibility(View.GONE);
        refundState.setText("换货处理中");
        llProgress.setVisibility(View.VISIBLE);
        initProgress(R.drawable.small_point_complete,
                R.drawable.small_point_complete, R.drawable.big_point_not_complete, R.color.color_4bc278, R.color.color_999999,
                "买家换货", "卖家收货", "交易完成");
        refundTime.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
        llRefundCode.setVisibility(View.VISIBLE);

    }

    //关闭订单
    public void stateGB() {
        // Hides the info block, llTK, the progress bar, the waiting and in-progress blocks and the
        // remaining time. It does not touch llRefundCode, so that row keeps whatever visibility
        // the previously called state left.
        gbState();
        llTkInfo.setVisibility(View.GONE);
        llTK.setVisibility(View.GONE);
        refundState.setText("已关闭");
        llProgress.setVisibility(View.GONE);
        refundTime.setVisibility(View.GONE);
        llWaiting.setVisibility(View.GONE);
        llInProgress.setVisibility(View.GONE);
    }

    /**
     * Only ti and rl are applied to views: ti to the third point image and rl as the right line
     * background. The three strings become the labels under the bar. The first and second points
     * and the left line keep the look set in the layout.
     */
    public void initProgress(int fi, int si, int ti, int ll, int rl,
                             String lt, String mt, String rt) {
        thirdPoint.setImageResource(ti);
        rigntLine.setBackgroundResource(rl);

        leftTv.setText(lt);
        middleTv.setText(mt);
        rigntTv.setText(rt);

    }
    /**
     * Switches the shared labels to refund wording and shows the amount row. rfReason, tvInfo and
     * rfCode are reused by the return and exchange helpers, which overwrite them.
     */
    public void tkReason() {
        rfReason.setText("退款原因:");
        tvInfo.setText("退款信息:");
        rfCode.setText("退款编号:");
        llRefundAmount.setVisibility(View.VISIBLE);

    }
    public void thReason() {
        tvInfo.setText("退货信息:");
        rfReason.setText("退货原因:");
        rfCode.setText("退货编号:");
        llRefundAmount.setVisibility(View.VISIBLE);

    }
    /**
     * Exchange wording. Unlike the refund and return helpers, it hides the amount row.
     */
    public void hhReason() {
        tvInfo.setText("换货信息:");
        rfReason.setText("换货原因:");
        rfCode.setText("换货编号:");
        llRefundAmount.setVisibility(View.GONE);
    }
    /**
     * 关闭订单状态
     */
    public void gbState() {
        // Also hides llTkInfo, which no other helper or state method makes visible again. After
        // this runs, later state calls leave that block hidden.
        llTkInfo.setVisibility(View.GONE);
        tvInfo.setText("订单信息:");
        rfReason.setText("换货原因:");
        rfCode.setText("换货编号:");
        llRefundAmount.setVisibility(View.GONE);

    }

    @Subscribe
    public void onEventMainThread(EventBusRefresh eventBusRefresh) {
        if (eventBusRefresh != null) {
            switch (eventBusRefresh.type) {
                case 1: {
                    initData();
                    break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in onCreate, so the bus stops delivering
        // events to a destroyed page.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the later finish call repeats it. The
        // EventBusClose(4) post matches the one sent by the left top-bar image.
        super.onBackPressed();
        EventBus.getDefault().post(new EventBusClose(4));
        finish();
    }

    //时间差
    public String formatTime(long ms) {
        // All four unit sizes fit in int. A day is 86,400,000 ms, below the int maximum.
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // Each unit is what remains after the larger units are subtracted. For 90,000 ms: day 0,
        // hour 0, minute 1, second 30, millisecond 0. Only day, hour and minute reach the returned
        // text.
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        // Values below 10 are padded to two digits, so 1 becomes "01". Larger values, including
        // days of 100 or more, are used unpadded.
        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;//毫秒
        // A second pass pads milliseconds to three digits, so 5 becomes "005" and 50 becomes
        // "050".
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        // A nonzero day gives the full form. With day zero, the day is dropped. With day and hour
        // both zero, only the minutes stay: for example, 90,000 ms gives "01 分钟 ".
        if (!strDay.equals("00")) {
            // Every branch makes refundTime visible. This
            // overrides whatever a state method set before.
            refundTime.setVisibility(View.VISIBLE);
            return strDay + "天" + strHour + "小时" + strMinute + " 分钟 ";
        } else if (strDay.equals("00") && !strHour.equals("00"))
           {
                refundTime.setVisibility(View.VISIBLE);
                return strHour + "小时" + strMinute + " 分钟 ";
            } else if (strDay.equals("00") && strHour.equals("00"))
        {
            refundTime.setVisibility(View.VISIBLE);
                    return  strMinute + " 分钟 ";
                } else if (strDay.equals("00") && strHour.equals("00") && !strMinute.equals("00"))
        {
            refundTime.setVisibility(View.VISIBLE);
                        return strMinute + " 分钟 ";
                    } else {
            refundTime.setVisibility(View.VISIBLE);
                        return "";
                    }
    }

}
