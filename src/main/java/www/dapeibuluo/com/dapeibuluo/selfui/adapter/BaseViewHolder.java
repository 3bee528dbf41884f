/*
 * Base ViewHolder for these adapters; HeaderRecyclerViewAdapter checks isNeedSetBackground before
 * giving inner rows its list background.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *  类描述：
 *  自定义ViewHolder类
 *  <p/>
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     *
     * 函数功能描述： 是否需要显示背景
     *
     * @return boolean
     */
    public boolean isNeedSetBackground(){
        // Defaults to true; a subclass returns false to keep the row's own background.
        return true;
    }
}
