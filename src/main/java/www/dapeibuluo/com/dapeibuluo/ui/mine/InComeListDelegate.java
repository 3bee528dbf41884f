/*
 * Formats one income or withdrawal record into a row holding a title, the record's time and its
 * price.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeListResp;

public class InComeListDelegate implements ItemViewDelegate<InComeListResp> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_item_incomelist;
    }

    @Override
    public boolean isForViewType(InComeListResp item, int position) {
        return true;
    }

    @Override
    public void convert(final ViewHolder holder, InComeListResp inComeListResp, int position) {
        if (inComeListResp != null) {
            /**
             * 提现  收益  (状态：0：待审 1：通过 2：拒绝)
             */
            if ("1".equals(inComeListResp.type)) {
                //提现
                String title = "提现";
                // The state suffix goes on a new line: type "1" with state "2" gives "提现\n(已拒绝)",
                // while state "1" or any other value leaves the bare title.
                if ("0".equals(inComeListResp.state)) {
                    title = title + "\n(审核中)";
                } else if ("2".equals(inComeListResp.state)) {
                    title = title + "\n(已拒绝)";
                }
                holder.setText(R.id.mTitleView, title);

            } else {
                // Every type other than "1", including null, is shown as income, with the same
                // state suffix rules.
                String title = "收益";
                if ("0".equals(inComeListResp.state)) {
                    title = title + "\n(审核中)";
                } else if ("2".equals(inComeListResp.state)) {
                    title = title + "\n(已拒绝)";
                }
                holder.setText(R.id.mTitleView, title);
            }
            // Date and price are written as given, with no fallback for null or empty values.
            holder.setText(R.id.mDateView, inComeListResp.ctime);
            holder.setText(R.id.mPriceView, inComeListResp.price);
        }
    }
}
