/*
 * Draws a horizontally centred row of count dots, the one at mPosition in the pressed colour and
 * the rest in the normal colour. initData sets stroke style, radius and spacing, then colours and
 * position; setPos alone redraws with a new count or selection. Radius and spacing are
 * density-independent values multiplied by the display density when drawn.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 圆点View
 */
public class XDotView extends View {
    //第一个圆点的横坐标
    private int mInitX = 0;
    private static final int RADIUS = 3;
    private static final float PADDING = 15f;
    private int count;
    private int mPosition;
    private Paint.Style pStyle = Paint.Style.FILL;
    private int colorIdNormal;
    private int colorIdPressed;
    private Paint p;
    private float density;
    private int radius = RADIUS;
    private float padding = PADDING;

    public XDotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    public XDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public XDotView(Context context) {
        super(context);
        initializeView(context);
    }

    /**
     * 初始化UI
     */
    private void initializeView(Context context) {
        p = new Paint();
        p.setAntiAlias(true);
        // Converts the dp radius and spacing to pixels in onDraw.
        density = context.getResources().getDisplayMetrics().density;
        // The requested height is twice the default RADIUS in pixels, whatever radius initData
        // sets later.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, (int) (RADIUS * density) * 2);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
    }

    /**
     * 设置圆点
     */
    public void setPos(int count, int position) {
        this.mPosition = position;
        this.count = count;
        invalidate();
    }

    /**
     * Does not redraw by itself; initData follows it with setPos, which invalidates.
     */
    public void setColor(int colorIdNormal, int colorIdPressed) {
        this.colorIdNormal = colorIdNormal;
        this.colorIdPressed = colorIdPressed;
    }

    public void initData(int count, int position, int colorIdNormal, int colorIdPressed, int stokeWidth, int radius) {
        // A zero stroke width draws filled dots, any other value draws rings of that width.
        if (stokeWidth == 0) {
            p.setStyle(Paint.Style.FILL);
        } else {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stokeWidth);
        }
        // A zero radius restores the defaults; otherwise spacing is the radius plus 15, so larger
        // dots stay apart.
        if (radius == 0) {
            this.radius = RADIUS;
            this.padding = PADDING;
        } else {
            this.radius = radius;
            this.padding = radius + PADDING;
        }
        setColor(colorIdNormal, colorIdPressed);
        setPos(count, position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row, whose first-to-last centre span is (count − 1) × spacing. Example:
        // width 300, density 2, default spacing 30 px and 5 dots give a first centre at (300 −
        // 120) / 2 = 90, then 120 up to 210.
        mInitX = (canvas.getWidth() - (count - 1) * ((int) (this.padding * density))) / 2;
        for (int i = 0; i < count; i++) {
            if (i == mPosition) {
                // Colour 0 means unset and falls back to white here and grey for the other dots;
                // the centre is lowered by the stroke width so a ring's top edge is not cut off.
                if (colorIdPressed != 0) {
                    p.setColor(colorIdPressed);
                } else {
                    p.setColor(Color.WHITE);
                }
                canvas.drawCircle(((int) (this.padding * density)) * i + mInitX, ((int) (this.radius * density)) + p.getStrokeWidth(), (int) (this.radius * density), p);
            } else {
                if (colorIdNormal != 0) {
                    p.setColor(colorIdNormal);
                } else {
                    p.setColor(Color.GRAY);
                }

                canvas.drawCircle(((int) (this.padding * density)) * i + mInitX, ((int) (this.radius * density)) + p.getStrokeWidth(), (int) (this.radius * density), p);
            }
        }
    }
}
