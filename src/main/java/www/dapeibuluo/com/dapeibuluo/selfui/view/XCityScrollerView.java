/*
 * A vertical picker wheel of named entries: setItems builds one ItemObject per data element,
 * stacked unitHeight apart, and onDraw paints the two band lines, each visible item's text and the
 * solid top and bottom masks. Dragging replaces a transient offset on every item. Releasing either
 * flings (goonMove) or snaps (actionUp, then slowMove); both fold the offset into each item's y
 * and animate the nearest item onto the centre band on background threads. Those threads change
 * items only while holding the items lock, stop once animGeneration differs from the value they
 * captured, and request redraws through handler. The listener gets selecting on each drag move and
 * endSelect from actionUp, noEmpty and the end of a snap; isScrolling goes true on touch-down and
 * false when a snap finishes.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.China;

/**
 * T must be a China.Info so initData can take each entry's label from getName(); the drawn
 * position lives in the ItemObject, not in the data.
 */
public class XCityScrollerView<T extends China.Info> extends View {

    //滚轴高度，设置为全局变量防止多次计算
    private float controlHeight;
    //滚轴宽度，设置为全局变量防止多次计算
    private float controlWidth;
    //滑动事件的开始点
    private int downY;
    //点击事件的开始时间
    private long downTime = 0;
    //判断是否为点击滑动的依据之二的系统响应时间，单位毫秒
    private long goonTime = 200;
    //判断是否为点击滑动的依据之二的移动最小距离，单位像素
    private int goonDistence = 100;

    //分隔线的颜色
    private int lineColor = Color.BLACK;
    //普通状态的字体颜色
    private int normalColor = Color.BLACK;
    //选中状态的字体颜色
    private int selectedColor = Color.RED;
    //滚轴的遮罩高度，单位像素
    private float maskHight = 48f;
    //遮罩层的颜色
    private final static int MASK_COLOR = 0xfff2f2f2;
    //普通状态的字体大小
    private float normalFont = 14f;
    //选中状态的字体大小
    private float selectedFont = 22f;
    //每一项的高度
    private int unitHeight = 50;
    //显示的项目数量
    private int itemNumber = 7;
    //滑动手抬起后是否不留空档
    private boolean noEmpty = false;
    //整个view是否可用
    private boolean isEnable = true;

    //存放的条目列表
    private ArrayList<ItemObject> items = new ArrayList<ItemObject>();

    //对外反馈选择信息的接口
    private OnSelectListener onSelectListener;

    /**
     * Source list from setItems; initData rebuilds items from it, one ItemObject per entry in the
     * same order.
     */
    private ArrayList<T> data = new ArrayList<T>();
    //画分隔线使用的画笔
    private Paint linePaint;

    //惯性滚动的条目数
    private static final int MOVE_NUMBER = 5;

    //刷新View的消息
    private static final int REFRESH_VIEW = 1;
    //当前滚轴是否处于滚动状态
    private boolean isScrolling = false;
    //Animation generation, raised on each touch down so that running animation threads stop
    private volatile int animGeneration = 0;

    //是否正在清空
    private boolean isClearing = false;

    /**
     * Built with the no-argument constructor, it runs on the looper of the thread that constructed
     * the view, so worker threads send REFRESH_VIEW here to have invalidate() run on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //重绘滚轴的View
                case REFRESH_VIEW:
                    invalidate();
                    break;
            }
        }
    };

    /**
     * 接受触摸事件，然后处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still returns true, so touches are consumed and do not reach views
        // beneath it.
        if (!isEnable)
            return true;
        int mEvent;
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raised under the items lock so a worker never changes generation midway through
                // one of its steps; any running fling or snap stops at its next check and the
                // finger takes over.
                synchronized (items) {
                    animGeneration++;
                }
                isScrolling = true;
                this.downY = (int) event.getY();
                this.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point, not from the previous move event, so
                // actionMove replaces each item's offset instead of adding to it; nothing is
                // committed until release.
                mEvent = y - downY;
                actionMove(mEvent);
                onSelectListener();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mEvent = y - downY;
                // Only the magnitude is tested; the signed value goes to goonMove or actionUp.
                // Example: a 150 px drag in 120 ms flings, while the same drag over 300 ms snaps.
                if (mEvent <= 0) {
                    mEvent = mEvent * -1;
                }
                if (System.currentTimeMillis() - this.downTime < goonTime && mEvent > goonDistence) {
                    goonMove(y - downY);
                } else {
                    actionUp(y - downY);
                }
                // Runs for both paths; the fling thread calls noEmpty again after its own commit,
                // since positions only reflect the fling then.
                noEmpty();
                break;
        }
        return true;
    }

    /**
     * 滚轴view被绘制的时候调用此方法
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
        drawList(canvas);
        drawMask(canvas);
    }

    /**
     * 画出整个list集合，由于使用这个方法的时候设置了竖向偏移而没有设置横向平移，
     * 所以这个位移是放在了画笔的那里，具体可以看看ItemObject的field。
     */
    private synchronized void drawList(Canvas canvas) {
        // Skipped while initData empties and refills items; an exception thrown while drawing is
        // swallowed, so the remaining items are not drawn in that frame.
        if (isClearing) return;
        try {
            for (ItemObject itemObject : items) {
                itemObject.drawSelf(canvas);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 一般在对重新定位子view的时候调用此方法,服务于onMeasure和ondraw
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 渲染ui的方法，在绘制组件之前会被调用，主要任务是为了获取控件的宽度，然后设置控件高度为条目数量乘以条目高度。
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to itemNumber × unitHeight only once getWidth() is non-zero, i.e.
        // after a first layout; until then the measurement from super stands. Example: 7 rows of
        // 50 give 350, the same value init stored in controlHeight, so the band drawn at
        // controlHeight / 2 is the middle of the view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.controlWidth = getWidth();
        if (this.controlWidth != 0) {
            setMeasuredDimension(getWidth(), itemNumber * unitHeight);
            this.controlWidth = getWidth();
        }
    }

    /**
     * 点击滚屏事件，以惯性滚动
     */
    private synchronized void goonMove(final int move) {

        // Starting from the drag offset move, the wheel scrolls a further MOVE_NUMBER * unitHeight
        // in 10 px steps every 5 ms, in the direction of move. With unitHeight 50 this is 25
        // steps, about 125 ms, and the last previewed offset is move + 240.
        final int generation = animGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int distence = 0;
                while (distence < unitHeight * MOVE_NUMBER) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    synchronized (items) {
                        if (generation != animGeneration) return;
                        // Each preview replaces the offset with the drag plus the fling so far, in
                        // the drag's sign; move is never 0 here because onTouchEvent only flings
                        // when its magnitude exceeds goonDistence.
                        actionThreadMove(move + (move > 0 ? distence : distence * -1));
                    }
                    distence += 10;
                }
                // The loop exits with distence one step past the last preview (250). Taking 10
                // back commits exactly the offset last drawn: move + 240, or move - 240.
                synchronized (items) {
                    if (generation != animGeneration) return;
                    actionUp(move + (move > 0 ? distence - 10 : distence * -1 + 10));
                    // Called after the commit so that, when noEmpty is enabled, an overshoot past
                    // either end of the list is pulled back into the band.
                    noEmpty();
                }
            }
        }).start();
    }

    /**
     * 滑动手抬起后没空档
     */
    private void noEmpty() {
        // This only acts when the list was dragged so far that no item is in the band. An empty
        // list is left alone, because get(0) would throw on it.
        if (noEmpty) {
            if (items.isEmpty()) return;
            // 已有选中条目时不做调整
            for (ItemObject item : items) {
                if (item.isSelected()) {
                    return;
                }
            }
            // The first item's distance is negative when it sits below the band top, meaning the
            // list was dragged down past its start; shifting by that value lifts it into the band.
            // Otherwise the whole list lies above the band and the last item is brought down
            // instead. Example: band top 150 and first item at 200 give -50, so every item moves
            // up 50.
            int upOrDown = (int) items.get(0).moveToSelected();
            if (upOrDown < 0) {
                defaultMove(upOrDown);
            } else {
                defaultMove((int) items.get(items.size() - 1).moveToSelected());
            }
            for (ItemObject item : items) {
                if (item.isSelected()) {
                    if (onSelectListener != null)
                        onSelectListener.endSelect(item.data);
                    return;
                }
            }
        }
    }


    /**
     * 初始化数据,原data集合
     */
    private void initData() {
        // isClearing makes drawList skip the list while it is rebuilt. Item i is placed at i ×
        // unitHeight from the top; with 7 rows of 50 px the band spans 152–198, so the fourth
        // entry, at 150, starts out selected.
        isClearing = true;
        items.clear();
        int i = 0;
        for (T info : data) {
            ItemObject itmItemObject = new ItemObject<T>();
            itmItemObject.data = info;
            itmItemObject.itemText = info.getName();
            itmItemObject.x = 0;
            itmItemObject.y = (i++) * unitHeight;
            items.add(itmItemObject);
        }
        isClearing = false;
    }

    /**
     * 发生手势移动的时候滚动条做出的反应
     * 向集合中的所有Item发出滑动通知
     */
    private void actionMove(int move) {
        // Runs on the UI thread during a drag, so it invalidates directly instead of going through
        // handler.
        for (ItemObject item : items) {
            item.move(move);
        }
        invalidate();
    }

    /**
     * 在子线程中移动条目并通知刷新
     */
    private void actionThreadMove(int move) {
        // Called from the fling thread, so the redraw goes through handler to reach the UI thread.
        for (ItemObject item : items) {
            item.move(move);
        }
        Message rMessage = new Message();
        rMessage.what = REFRESH_VIEW;
        handler.sendMessage(rMessage);
    }

    /**
     * 手势抬起之后引起的后续反应，move为抬起时的y的坐标减去按下时的y的坐标，正负通过大小进行判断
     */
    private void actionUp(int move) {
        // The snap distance is read from the selected item before the drag is committed, which
        // works because moveToSelected already counts the transient offset. Scanning from the top
        // for a downward drag and from the bottom otherwise decides which item wins when two touch
        // the band at once; with none selected, newMove stays 0.
        int newMove = 0;
        //如果滑动的距离为正实数那么就是向下滚动，那么，选择的条目应该从上向下判断轮寻
        if (move > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    newMove = (int) items.get(i).moveToSelected();
                    if (onSelectListener != null)
                        onSelectListener.endSelect(items.get(i).data);
                    break;
                }
            }
        } else {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).isSelected()) {
                    newMove = (int) items.get(i).moveToSelected();
                    if (onSelectListener != null)
                        onSelectListener.endSelect(items.get(i).data);
                    break;
                }
            }
        }
        // newY adds the release offset to y and zeroes the transient offset, so later steps work
        // on committed positions only.
        for (ItemObject item : items) {
            item.newY(0 + move);
        }
        // Called even with 0, which still clears isScrolling and reports the settled item.
        slowMove(newMove);
        Message rMessage = new Message();
        rMessage.what = REFRESH_VIEW;
        handler.sendMessage(rMessage);
    }

    /**
     * 慢速滑动滚轴，一般在松手后的滑动行为使用此方法进行
     */
    private synchronized void slowMove(final int move) {
        final int generation = animGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The rows advance 1 px every 2 ms until at most 1 px is left, which the final
                // step applies, so the total moved is |move|. Example: move -5 gives four 1 px
                // steps up and a last 1 px step, about 10 ms.
                int standardSpeed = 0;
                if (move > 0) {
                    standardSpeed = move;
                } else {
                    standardSpeed = move * -1;
                }
                int restStandardSpeed = standardSpeed;
                final int direction;
                if (move > 0) {
                    direction = 1;
                } else {
                    direction = -1;
                }
                int speed = 1;
                while (restStandardSpeed - speed > 0) {
                    restStandardSpeed = restStandardSpeed - speed;
                    synchronized (items) {
                        if (generation != animGeneration) return;
                        for (ItemObject item : items) {
                            item.newY(speed * direction);
                        }
                    }
                    Message rMessage = new Message();
                    rMessage.what = REFRESH_VIEW;
                    handler.sendMessage(rMessage);
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                synchronized (items) {
                    if (generation != animGeneration) return;
                    for (ItemObject item : items) {
                        item.newY(restStandardSpeed * direction);
                    }
                    // The only place isScrolling is cleared, so isScrolling() stays true from
                    // touch-down until a snap runs to its end.
                    isScrolling = false;
                }
                Message rMessage = new Message();
                rMessage.what = REFRESH_VIEW;
                handler.sendMessage(rMessage);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After one more frame the settled item is reported; endSelect is posted to the
                // handler so the listener runs on the UI thread, not on this worker.
                for (ItemObject item : items) {
                    if (item.isSelected()) {
                        if (onSelectListener != null) {
                            final Object selected = item.data;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (onSelectListener != null)
                                        onSelectListener.endSelect(selected);
                                }
                            });
                        }
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * 将所有条目移动指定距离
     */
    private void defaultMove(int move) {
        // Commits the shift at once, with no animation; used by setDefault and noEmpty.
        for (ItemObject item : items) {
            item.newY(move);
        }
        Message rMessage = new Message();
        rMessage.what = REFRESH_VIEW;
        handler.sendMessage(rMessage);
    }

    /**
     * 在每次移动时进行移动时的对外反馈
     */
    private void onSelectListener() {
        // Fires selecting for every item that touches the band, on each move event.
        if (onSelectListener != null) {
            for (ItemObject item : items) {
                if (item.isSelected()) {
                    onSelectListener.selecting(item.data);
                }
            }
        }
    }

    /**
     * 画出分隔线
     *
     * @param canvas 画布
     */
    private void drawLine(Canvas canvas) {
        if (null == linePaint) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(1);
        }
        // The lines sit 2 px inside the band edges, matching the bounds isSelected uses. Example:
        // controlHeight 350 and unitHeight 50 put them at 152 and 198.
        canvas.drawLine(0, controlHeight / 2 - unitHeight / 2 + 2, controlWidth, controlHeight / 2 - unitHeight / 2 + 2, linePaint);
        canvas.drawLine(0, controlHeight / 2 + unitHeight / 2 - 2, controlWidth, controlHeight / 2 + unitHeight / 2 - 2, linePaint);
    }

    /**
     * 在滚轴的上下两端各叠加一个遮罩
     *
     * @param canvas 画布
     */
    private void drawMask(Canvas canvas) {
        int color1 = MASK_COLOR;
        int color2 = MASK_COLOR;
        // Both gradient stops are MASK_COLOR, so each mask is a solid strip maskHight tall; drawn
        // after the list, it covers text in rows under the top and bottom edges.
        LinearGradient lg = new LinearGradient(0, 0, 0, maskHight, color1, color2, Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setShader(lg);
        canvas.drawRect(0, 0, controlWidth, maskHight, paint);
        LinearGradient lg2 = new LinearGradient(0, controlHeight - maskHight, 0, controlHeight, color1, color2, Shader.TileMode.MIRROR);
        Paint paint2 = new Paint();
        paint2.setShader(lg2);
        canvas.drawRect(0, controlHeight - maskHight, controlWidth, controlHeight, paint2);
    }

    /**
     * 私有内部类，存储每一个滚轴内数据的位置、返回值、状态等数据
     */
    private class ItemObject<T> {
        /**
         * Created on first draw and reused; colour and size are set again on every draw.
         */
        private Paint textPaint;
        private Rect textRect;
        public String itemText = "";
        public int x = 0;
        public int y = 0;
        /**
         * The entry handed to the listener when this row is selected.
         */
        public T data;
        //移动时记录移动的y
        public int move = 0;

        /**
         * 根据条目的状态进行自绘
         */
        public void drawSelf(Canvas canvas) {
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
            }
            if (textRect == null) {
                textRect = new Rect();
            }
            if (this.isSelected()) {
                textPaint.setColor(selectedColor);
                float moveToSelect = this.moveToSelected();
                if (!(moveToSelect > 0)) {
                    moveToSelect = moveToSelect * -1;
                }
                // The size grows as the row nears the band top, going from normalFont at one
                // unitHeight away to selectedFont at zero. Example: fonts 14 and 22, unitHeight 50
                // and 10 px away give 14 + 8 × 0.8 = 20.4.
                float textSize = normalFont + (selectedFont - normalFont) * (1 - moveToSelect / unitHeight);
                textPaint.setTextSize(textSize);
            } else {
                textPaint.setColor(normalColor);
                textPaint.setTextSize(normalFont);
            }
            // Bounds are measured before isInView, which reads textRect's height.
            textPaint.getTextBounds(itemText, 0, itemText.length(), textRect);
            if (this.isInView()) {
                // Centred horizontally; the baseline sits half the text height below the row's
                // middle, centring the text vertically in its row.
                canvas.drawText(itemText, this.x + controlWidth / 2 - textRect.width() / 2,
                        this.y + this.move + unitHeight / 2 + textRect.height() / 2, textPaint);
            }
        }

        /**
         * 判断条目是否在视图之内
         */
        public boolean isInView() {
            // A row counts as visible until its top passes the bottom of the view or its text
            // baseline rises above the top.
            if (this.y + this.move > controlHeight) {
                return false;
            }
            if (this.y + this.move + unitHeight / 2 + textRect.height() / 2 < 0) {
                return false;
            }
            return true;
        }

        /**
         * 条目在滚动时的滑动通知程序
         */
        public void move(int _move) {
            // Replaces rather than adds, because callers always pass the offset from where the
            // gesture started.
            this.move = _move;
        }

        /**
         * 条目在滚动后更新数据
         */
        public void newY(int _move) {
            // Folds a shift into y and drops the transient offset; callers pass either a whole
            // drag or one animation step.
            this.move = 0;
            this.y += _move;
        }

        /**
         * 判断自己是否属于被选中状态，由于此条目的区域没有重合的部分，被选中的只能有一个
         */
        public boolean isSelected() {
            //只有在其上下各留出2个位移单位才算是选中
            if (this.y + this.move >= controlHeight / 2 - unitHeight / 2 + 2 &&
                    this.y + this.move <= controlHeight / 2 + unitHeight / 2 - 2 ||
                    this.y + this.move + unitHeight >= controlHeight / 2 - unitHeight / 2 + 2 &&
                            this.y + this.move + unitHeight <= controlHeight / 2 + unitHeight / 2 - 2 ||
                    this.y + this.move <= controlHeight / 2 - unitHeight / 2 + 2 &&
                            this.y + this.move + unitHeight >= controlHeight / 2 + unitHeight / 2 - 2) {
                // True when the row's top edge or bottom edge falls inside the band, or the row
                // spans it. Example with band 152–198 and rows 50 tall: a row at 140 counts by its
                // bottom edge (190), one at 150 by spanning, one at 100 does not (bottom 150).
                return true;
            }
            return false;
        }

        /**
         * 计算出要滚动到被选中的状态需要经过多少距离
         */
        public float moveToSelected() {
            // Distance from the row's current top to the band top without the 2 px margin;
            // positive means the row must move down. Example: band top 150 and a row drawn at 130
            // give 20.
            return (controlHeight / 2 - unitHeight / 2) - (this.y + this.move);
        }
    }

    public XCityScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init must run first: it sets unitHeight and controlHeight, which initData and all
        // position maths use.
        init(context, attrs);
        initData();
    }

    public XCityScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initData();
    }

    public XCityScrollerView(Context context) {
        super(context);
        // Without attributes init is skipped, so the field defaults stay and controlHeight keeps
        // its initial value.
        initData();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CityPicker);
        // Attributes are read by position within the CityPicker styleable, each with the default
        // written beside it; getDimension returns pixels.
        unitHeight = (int) typedArray.getDimension(9, 32);
        // 字体尺寸
        normalFont = typedArray.getDimension(6, 14);
        selectedFont = typedArray.getDimension(8, 22);
        itemNumber = typedArray.getInt(1, 7);
        // 字体颜色
        normalColor = typedArray.getColor(5, Color.BLACK);
        selectedColor = typedArray.getColor(7, Color.RED);
        // 分割线
        lineColor = typedArray.getColor(2, Color.BLACK);
        maskHight = typedArray.getDimension(3, 48);
        noEmpty = typedArray.getBoolean(4, false);
        isEnable = typedArray.getBoolean(0, true);
        typedArray.recycle();
        // Fixed here from the two values just read; measuring the view does not recompute it.
        controlHeight = itemNumber * unitHeight;
    }

    /**
     * 给view设置数据的方法
     */
    public void setItems(ArrayList<T> items) {
        // A null list is ignored; otherwise the list itself is kept, not copied, and the rows are
        // rebuilt from the top, losing the current scroll position.
        if (items != null) {
            this.data = items;
            initData();
        }
    }

    public String getSelectedText() {
        // Returns the first row found in the band, or an empty string when none is.
        for (ItemObject item : items) {
            if (item.isSelected()) {
                return item.itemText;
            }
        }
        return "";
    }

    /**
     * 检测当前滚轴是否处于滚动状态
     */
    public boolean isScrolling() {
        return isScrolling;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * 根据数据设置滚轴默认位置
     */
    public void setDefault(int index) {
        // Shifts every row at once so row index lands on the band top; an index past the end does
        // nothing. Example: setDefault(0) with band top 150 moves every row down 150.
        if (items.size() > index) {
            float move = items.get(index).moveToSelected();
            defaultMove((int) move);
        }
    }

    public int getListSize() {
        return items == null ? 0 : items.size();
    }

    public String getItemText(int index) {
        return items == null ? "" : items.get(index).itemText;

    }

    public void setOnSelectListener(OnSelectListener<T> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * endSelect may arrive more than once for one gesture, from actionUp, noEmpty and the end of a
     * snap; selecting arrives on each drag move.
     */
    public interface OnSelectListener<T> {
        void endSelect(T t);

        void selecting(T t);
    }
}
