/*
 * Fixes a GridView's height from the height of its first item. setGridViewHeight gets the row
 * count by stepping through the adapter one column count at a time. It multiplies that count by
 * one item height plus the grid's top and bottom margins and writes the result into the layout
 * params. setFocusMeasureHeight sets a flag that lifts the early exits from then on. isOnMeasure
 * is true between onMeasure and the next onLayout.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * gridView,能够根据其孩子数量和列数，设置其高度的控件。
 */
public class XGridView extends GridView{

    /**
     * Once set by setFocusMeasureHeight it is never cleared, so later setGridViewHeight calls skip
     * the single-item and item-count checks.
     */
    private boolean isFocus = false;
    public boolean isOnMeasure = false;

    public XGridView(Context context) {
        super(context);
    }

    public XGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 强制按指定列数测量并设置高度。
     * @param rowNumber 每行的列数，不大于0时使用getNumColumns()
     */
    public void setFocusMeasureHeight(int rowNumber){
        isFocus = true;
        // The adapter must already be set, since it is dereferenced directly here; an empty
        // adapter leaves the height unchanged.
        if(!getAdapter().isEmpty())
            setGridViewHeight(rowNumber);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before measuring and cleared in onLayout, so it reads true only between a measure
        // pass and the layout that follows it.
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }

    public void setGridViewHeight(){
        setGridViewHeight(-1);
    }

    public void setGridViewHeight(int rowNumber) {
        ListAdapter listAdapter = getAdapter();
        // With fewer than two items it returns, unless the focus flag is set and the adapter holds
        // at least one item.
        if (listAdapter == null || listAdapter.getCount() < 2) {
            if (!isFocus || listAdapter == null || listAdapter.isEmpty()) {
                return;
            }
        }
        int pageCount;
        if (rowNumber > 0) {
            pageCount = rowNumber;
        } else {
            pageCount = getNumColumns();
        }
        if (pageCount <= 0) {
            return;
        }
        // Without the focus flag it goes on only when the count leaves remainder 1 over the
        // columns: 7 items in 3 columns (7 % 3 = 1) are measured, 6 or 8 are not.
        if (listAdapter.getCount() % pageCount != 1 && !isFocus) {
            //不是对称的，就不用测量了。
            return;
        }

        int totalHeight = 0;
        int topMargin = 0, bottomMargin = 0;
        // Only the first item is built and measured, and every row is given its height.
        View listItem = listAdapter.getView(0, null, this);
        try {
            listItem.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }catch (Exception e){
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            listItem.setLayoutParams(params);
            listItem.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        int height = listItem.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            topMargin = ((ViewGroup.MarginLayoutParams) params).topMargin;
            bottomMargin = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        // Runs once per row, ceil(count / columns) times: 7 items in 3 columns gives i = 0, 3, 6,
        // so with item height 100 and margins 10 and 10 the total is 3 × 120 = 360.
        for (int i = 0; i < listAdapter.getCount(); i+=pageCount) {
            totalHeight += height + topMargin + bottomMargin;
        }
        // params is the grid's own layout params object; setLayoutParams applies the fixed height
        // and requests a new layout.
        params.height = totalHeight;
        setLayoutParams(params);
    }
}
