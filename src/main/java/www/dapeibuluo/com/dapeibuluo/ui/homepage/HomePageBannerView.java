/*
 * Home-page banner carousel built on a ViewPager whose adapter reports Integer.MAX_VALUE pages, or
 * exactly 1 for a single banner. Each page maps to a banner by position modulo the list size, and
 * an XDotView marks the current banner. Callers pass the list to initData, which only builds the
 * adapter, then call notifyDataSetChanged to attach it or to hide the view when the list is empty.
 * A CountDownTimer started in the constructor ticks every 5 seconds and advances one page while
 * there are at least two banners; resume and stop start and cancel it. getVipInfo separately
 * requests VIP status and opens one of two screens.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.HomePageBannerResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.VipInfoResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.selfui.view.XDotView;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.NotOpenAvtivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.OpenedActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGridActivity;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

/**
 * 用于首页的广告栏
 */
public class HomePageBannerView extends RelativeLayout {
    Context context;
    private ViewPager mViewPager;
    private XDotView mEmoDotView;
    ArrayList<HomePageBannerResp> banners;
    private TimeCount timeCount;
    /**
     * Index of the selected banner, that is, the pager position modulo the banner count.
     */
    private int pos;
    IntroducePagerAdapter introducePagerAdapter;

    public HomePageBannerView(Context context) {
        super(context);
        initViews(context);
    }

    public HomePageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomePageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_homepage_banner, this, true);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mEmoDotView = (XDotView) findViewById(R.id.mEmoDotView);
        // Integer.MAX_VALUE ms is about 24.8 days of 5000 ms ticks, so the timer effectively runs
        // for the view's lifetime.
        timeCount = new TimeCount(Integer.MAX_VALUE, 5000);
        // Starts ticking before any data arrives; onTick does nothing until an adapter with two or
        // more banners exists.
        resume();
    }

    public void initData(ArrayList<HomePageBannerResp> banners) {
        this.banners = banners;
        // Not attached here; notifyDataSetChanged sets it on the pager.
        introducePagerAdapter = new IntroducePagerAdapter();
    }

    public void resume() {
        if (timeCount != null) {
            timeCount.start();
        }
    }

    public void stop() {
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    public void notifyDataSetChanged() {
        if (banners == null || banners.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(VISIBLE);
            // The dots start on banner 0, matching the pager's initial item 0.
            mEmoDotView.setPos(banners.size(), 0);
            mEmoDotView.setColor(getResources().getColor(R.color.introduce_dot_normal),
                    getResources().getColor(R.color.color_ff4b65));
            mViewPager.setAdapter(introducePagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // For example, with 3 banners, page 7 is banner 1.
                    pos = position % banners.size();
                    mEmoDotView.setPos(banners.size(), pos);

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }

    /**
     * 设置Banner页的单击事件
     *
     * @param position
     */
    private void bannerClick(int position) {
        // Positions arrive unwrapped from instantiateItem, so they are reduced first. Only banner
        // 0 acts, switching MainActivity to fragment 2, which requires context to be a
        // MainActivity.
        position %= banners.size();
        switch (position) {
            case 0:
                ((MainActivity) context).setCurrentFragment(2);
                break;
            default:

                break;
        }
    }

    private class IntroducePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A single banner gets one page so it cannot be swiped or looped; any other size,
            // including a null list, reports Integer.MAX_VALUE.
            return banners == null || banners.size() != 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Positions wrap modulo the list size; for example, position 5 with 2 banners shows
            // banner 1.
            int realPos = position % banners.size();
            HomePageBannerResp banner = banners.get(realPos);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));

            ImagesUtils.load(banner.thumb, imageView, ImagesUtils.mImageOptions);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw, unwrapped position is captured here; bannerClick reduces it.
                    bannerClick(position);
                }
            });
            // The returned view is its own key: isViewFromObject compares it by identity, and
            // destroyItem removes it.
            container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getPageSize() {
            // The real banner count, unlike getCount, which returns the virtual page count.
            return banners == null ? 0 : banners.size();
        }
    }

    /**
     * 获取Vip信息
     */
    public void getVipInfo() {
        NetModel netModel = new NetModel();
        netModel.vipInfo(new DataManagerUICallBack<BaseRespData<VipInfoResp>>() {

            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<VipInfoResp> data, BaseBean req) {
                // vip == 1 opens OpenedActivity and any other value opens NotOpenAvtivity; the
                // superclass result is returned after navigating.
                if (data.data.vip == 1) {
                    //已开通
                    OpenedActivity.jumpToCurrentPage(context);
                } else {
                    //未开通
                    NotOpenAvtivity.jumpToCurrentPage(context);
                }
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }

    /**
     * 根据跳转规则判断当前Banner跳转哪里
     *
     * @param banner
     */
    private void clickBanner(HomePageBannerResp banner) {
        if (banner == null || TextUtils.isEmpty(banner.url))
            return;
        LogUtil.d("点击了banner:" + banner.id);
        try {
            ProductReq req = new ProductReq();
            req.categoryid = Integer.valueOf(banner.categoryid);
            req.categoryName = banner.memo;
            SingleGridActivity.jumpToCurrentPage(context, req);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.showToast(banner.categoryid);
        }


    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Advancing by one on each tick relies on the virtual page count. With 3 banners, for
            // example, pages 0, 1, 2 and 3 show banners 0, 1, 2 and 0.
            if (introducePagerAdapter != null && introducePagerAdapter.getPageSize() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1));
            }

        }
    }


}
