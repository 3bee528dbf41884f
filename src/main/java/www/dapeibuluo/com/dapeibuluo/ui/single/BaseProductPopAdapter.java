/*
 * A RecyclerView adapter for the product rows inside BaseProductPop, one row per
 * ProductItemForSale. Each row shows a check toggle, a thumbnail, a title, a price, a quantity
 * stepper and flow groups of color and size check boxes. Each interaction writes straight back to
 * the item's isChecked, count, colorCheckId or sizeCheckedId. getCheckedCount and getTotal add up
 * the checked items for the popup's footer. setProductPop must be called before any row is bound,
 * because onBindViewHolder reads productPop.type and a toggled check calls back into the popup.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemForSale;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductPropertyBean;
import www.dapeibuluo.com.dapeibuluo.ui.views.FlowRadioGroup;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class BaseProductPopAdapter extends RecyclerView.Adapter<BaseProductPopAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list object the popup passed in, so edits made here are visible to the caller.
     */
    private ArrayList<ProductItemForSale> list;

    public BaseProductPopAdapter(Context context, ArrayList<ProductItemForSale> list) {
        this.context = context;
        this.list = list;
    }

    private BaseProductPop productPop;

    public void setProductPop(BaseProductPop productPop) {
        this.productPop = productPop;
    }

    /**
     * Swaps the list without notifying; call notifyDataSetChanged afterwards.
     */
    public void setList(ArrayList<ProductItemForSale> list) {
        this.list = list;
    }

    public ArrayList<ProductItemForSale> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_product_view_base, parent, false));
    }

    /**
     * A null list counts as zero checked items.
     */
    public int getCheckedCount() {
        int checkedCount = 0;
        if (list == null) {
            checkedCount = 0;
        } else {
            for (ProductItemForSale item : list) {
                if (item.isChecked) {
                    checkedCount++;
                }
            }
        }
        return checkedCount;
    }

    /**
     * Adds count × price over the checked items only. For example, checked rows of 2 × 49.5 and 1
     * × 20.0 plus one unchecked row give 119.0. A null list gives 0.
     */
    public double getTotal() {
        double total = 0;
        if (list == null) {
            total = 0;
        } else {
            for (ProductItemForSale item : list) {
                if (item.isChecked) {
                    total += item.count * item.price;
                }
            }
        }
        return total;
    }

    /**
     * Flips the item and updates its icon at once. Then it tells the popup whether all rows are
     * checked (for example 3 of 3) and has it rebind every row and the footer.
     */
    private void clickCheck(ViewHolder holder, ProductItemForSale bean) {
        bean.isChecked = !bean.isChecked;
        holder.mCheckView.setImageResource(bean.isChecked ? R.drawable.checked : R.drawable.check);
        productPop.checkAll(getCheckedCount() == getItemCount());
        productPop.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductItemForSale bean = list.get(position);

        // Both the check icon and the thumbnail toggle the item through clickCheck.
        holder.mCheckView.setImageResource(bean.isChecked ? R.drawable.checked : R.drawable.check);
        holder.mCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCheck(holder, bean);
            }
        });
        holder.mLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCheck(holder, bean);
            }
        });
        // Nothing here sets the stepper visible again, so a recycled holder keeps it hidden while
        // type stays BUY_NOW.
        if (productPop.type == BaseProductPop.BUY_NOW) {
            holder.mSnappingStepper.setVisibility(View.GONE);
        }
        holder.mSnappingStepper.setValue(bean.count);

        // Stepper changes go only into bean.count, which getTotal multiplies by price; the footer
        // is not refreshed on a change.
        holder.mSnappingStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                bean.count = value;
            }
        });
        ImagesUtils.load(bean.thumb, holder.mLogoView);
        holder.mTitleView.setText(StringUtils.getText(bean.title));
        holder.mPriceView.setText("¥ " + StringUtils.getText(String.valueOf(bean.price)));

        holder.mMemoView.setText("");

        // The boxes are rebuilt on every bind, which drops those left from a recycled holder's
        // previous item. The box whose style id equals colorCheckId starts checked.
        holder.mFgStyleColorView.removeAllViews();
        if (!TextUtils.isEmpty(bean.colorlist)) {
            for (final ProductPropertyBean style : bean.colorlist) {
                final CheckBox button = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_checkbox, null);
                button.setTag(style);
                button.setText(style.title);
                holder.mFgStyleColorView.addView(button, FlowRadioGroup.LayoutParams.WRAP_CONTENT, FlowRadioGroup.LayoutParams.WRAP_CONTENT);
                if (bean.colorCheckId == style.id) {
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                }
                // Clears every color box, this one included, then re-checks this box when the
                // event is a check, so at most one box stays checked. Only a check writes
                // colorCheckId; unchecking a box leaves the stored id as it was.
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        final ProductPropertyBean style = (ProductPropertyBean) buttonView.getTag();
                        clearColorViews(holder);
                        if (isChecked) {
                            bean.colorCheckId = style.id;
                            buttonView.setChecked(true);
                        }
                    }
                });
            }
        }
        // Sizes follow the same rebuild-and-preselect rule as colors, keyed on sizeCheckedId.
        holder.mFgSize.removeAllViews();
        if (!TextUtils.isEmpty(bean.sizelist)) {

            for (final ProductPropertyBean style : bean.sizelist) {
                final CheckBox button = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_checkbox, null);
                button.setTag(style);
                button.setText(style.title);
                holder.mFgSize.addView(button, FlowRadioGroup.LayoutParams.WRAP_CONTENT, FlowRadioGroup.LayoutParams.WRAP_CONTENT);
                if (bean.sizeCheckedId == style.id) {
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                }
                // Same single-pick handling as the color boxes: clear all, re-check this one, and
                // store its id only on a check.
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ProductPropertyBean style = (ProductPropertyBean) buttonView.getTag();
                        clearSizeViews(holder);
                        if (isChecked) {
                            bean.sizeCheckedId = style.id;
                            buttonView.setChecked(true);
                        }
                    }
                });
            }
        }

    }

    /**
     * Unchecks every child of the group; each child must be a CheckBox or the cast fails.
     */
    private void clearColorViews(ViewHolder holder) {
        int count = holder.mFgStyleColorView.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckBox button = (CheckBox) holder.mFgStyleColorView.getChildAt(i);
            button.setChecked(false);
        }
    }

    private void clearSizeViews(ViewHolder holder) {
        int count = holder.mFgSize.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckBox button = (CheckBox) holder.mFgSize.getChildAt(i);
            button.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's views once per holder, so binds don't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mCheckView;
        SnappingStepper mSnappingStepper;
        ImageView mLogoView;
        TextView mTitleView;
        TextView mPriceView;
        TextView mMemoView;
        FlowRadioGroup mFgStyleColorView;
        FlowRadioGroup mFgSize;


        public ViewHolder(View itemView) {
            super(itemView);
            mCheckView = (ImageView) itemView.findViewById(R.id.mCheckView);
            mSnappingStepper = (SnappingStepper) itemView.findViewById(R.id.mSnappingStepper);
            mLogoView = (ImageView) itemView.findViewById(R.id.mLogoView);
            mTitleView = (TextView) itemView.findViewById(R.id.mTitleView);
            mPriceView = (TextView) itemView.findViewById(R.id.mPriceView);
            mMemoView = (TextView) itemView.findViewById(R.id.mMemoView);
            mFgStyleColorView = (FlowRadioGroup) itemView.findViewById(R.id.mFgStyleColorView);
            mFgSize = (FlowRadioGroup) itemView.findViewById(R.id.mFgSize);

        }
    }
}
