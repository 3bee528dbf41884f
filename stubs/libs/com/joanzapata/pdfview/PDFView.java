// Stand-in for android-pdfview's PDFView. It renders no PDF content: load() reads the asset or file,
// counts its page objects ("/Type /Page", not "/Pages"), and the view shows a plain white page with
// its number. Pages start at 1; with swipe enabled a swipe along the chosen axis turns the page.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final int PAGE_MARGIN = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private boolean swipeVertical;
    private boolean enableSwipe;
    private OnPageChangeListener onPageChangeListener;
    private OnDrawListener onDrawListener;
    private float downX;
    private float downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public class Configurator {
        private final String assetName;
        private final File file;
        private int defaultPage = 1;
        private boolean swipeVertical;
        private boolean enableSwipe = true;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnDrawListener onDrawListener;

        private Configurator(String assetName, File file) {
            this.assetName = assetName;
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            this.onDrawListener = listener;
            return this;
        }

        /** 不显示缩略导航，此替身没有 */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            this.swipeVertical = swipeVertical;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * Reads, counts and notifies synchronously, so loadComplete runs before load() returns.
         * The library instead decodes in a background task and reports later.
         */
        public void load() {
            int count;
            try {
                InputStream in = assetName != null ? getContext().getAssets().open(assetName) : new FileInputStream(file);
                try {
                    count = countPages(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.e("PDFView", "cannot open " + (assetName != null ? assetName : file), e);
                return;
            }
            PDFView.this.swipeVertical = swipeVertical;
            PDFView.this.enableSwipe = enableSwipe;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.onDrawListener = onDrawListener;
            pageCount = count;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(count);
            }
            showPage(defaultPage);
        }
    }

    private static int countPages(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        Matcher matcher = PAGE_OBJECT.matcher(new String(out.toByteArray(), "ISO-8859-1"));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private void showPage(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(1, Math.min(pageCount, page));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSwipe || pageCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float delta = swipeVertical ? downY - event.getY() : downX - event.getX();
            float threshold = (swipeVertical ? getHeight() : getWidth()) / 5f;
            if (Math.abs(delta) > threshold) {
                int next = currentPage + (delta > 0 ? 1 : -1);
                if (next >= 1 && next <= pageCount) {
                    showPage(next);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount == 0) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        float pageWidth = getWidth() - 2 * PAGE_MARGIN;
        float pageHeight = getHeight() - 2 * PAGE_MARGIN;
        paint.setColor(Color.WHITE);
        canvas.drawRect(PAGE_MARGIN, PAGE_MARGIN, PAGE_MARGIN + pageWidth, PAGE_MARGIN + pageHeight, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(Math.max(24, pageWidth / 12));
        canvas.drawText(currentPage + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        if (onDrawListener != null) {
            onDrawListener.onLayerDrawn(canvas, pageWidth, pageHeight, currentPage);
        }
    }
}
