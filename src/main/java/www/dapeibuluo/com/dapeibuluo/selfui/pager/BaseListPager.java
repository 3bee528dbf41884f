/*
 * Adds paged list handling to BasePager by delegating to a ListModel, which also reports back to
 * this page as its listener. The model is created in onCreateView before the parent builds the
 * views, so a subclass's createView can already call setListView and setPage. The other methods
 * forward to the model.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.base.ListModel;

/**
 *   列表泛型
 */
abstract public class BaseListPager extends BasePager implements ListModel.ListModelListener{
    protected ListModel listModel = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must come before super.onCreateView, which calls createView. A new model is made
        // each time the view is created, even when BasePager reuses its cached root view.
        listModel = new ListModel((CommonBaseActivity)getActivity());
        listModel.setListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 设置列表数据源适配器
     * @param listView       列表view
     * @param adapter        适配器
     */
    protected void setListView(ListView listView, BaseAdapter adapter) {
        setListView(listView,null, adapter);
    }

    /**
     * 设置列表数据源适配器
     * @param listView       列表view
     * @param headView       列表头view
     * @param adapter        适配器
     */
    protected void setListView(ListView listView,View headView, BaseAdapter adapter) {
        listModel.setListView(listView,headView,adapter);
    }


    /**
     *    设置列表分页
     * @param total          总数
     * @param size           每页条数
     */
    protected void setPage(int total, int size) {
        listModel.setPage(total, size);
    }

    public void reSetPage() {
        listModel.reSetPage();
    }

    /**
     * 是否是第一页
     */
    public boolean isFirstPage() {
        // The first page is the one at offset 0 in the model.
        return listModel.getOffset() == 0;
    }

    /**
     * 是否有下页
     */
    public boolean hasNextPage() {
        return listModel.hasNextPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the adapter whenever the page resumes. This relies on onCreateView having
        // already created the model.
        listModel.notifyDataSetChanged();
    }

    public void onHandleUI(){
        listModel.removeFootView();
    }
}
