/*
 * Shows a PDF bundled in the app's assets in a swipeable PDFView under a custom top bar titled
 * 搭配手册. onCreate must set the content view before initView looks up the views, and initTopView and
 * displayFromAssets both use what initView found. This activity is passed to the top bar's bean
 * and to the PDF builder as their listener. onClick finishes the activity when mLeftImg is
 * clicked, and the page, load and draw callbacks do nothing.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class CollocationManualActivity extends CommonBaseActivity implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {

    private PDFView pdfView;
    private CustomTopView mTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collocation_manual);
        initView();
        initTopView();
        displayFromAssets("dpsc.pdf");
    }

    /**
     * 静态跳转方法
     *
     * @param context
     */
    public final static void jumpToCurrentPage(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
        Intent intent = new Intent(context, CollocationManualActivity.class);
        context.startActivity(intent);
    }

    /**
     * 根据 资源文件的名字来加载 pdf文件
     *
     * @param assetFileName
     */
    private void displayFromAssets(String assetFileName) {
        // Opens at page 1 with vertical swiping and no minimap; this activity receives the
        // page-change, load and draw callbacks.
        pdfView.fromAsset(assetFileName)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(true)
                .enableSwipe(true)
                .load();
    }

    /**
     * Empty; present only to satisfy OnPageChangeListener.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    public void initView() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        mTopView = (CustomTopView) findViewById(R.id.dpsc_top_view);
    }

    private void initTopView() {
        CustomTopBean bean = new CustomTopBean("搭配手册", this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();

    }

    /**
     * 根据文件来加载 pdf文件
     *
     * @param file
     */
    private void displayFromFile(File file) {
        pdfView.fromFile(file)
                .defaultPage(6)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(false)
                .enableSwipe(true)
                .load();
    }

    @Override
    public void onClick(View v) {
        // Matches by view id, so only a view with id mLeftImg closes the screen.
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
        }
    }
}
