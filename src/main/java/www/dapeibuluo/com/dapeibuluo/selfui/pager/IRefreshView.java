package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;

/**
 * 支持上拉加载和下拉刷新的列表 页面可以实现的接口
 */

public interface IRefreshView<T extends BaseResp> {

    /**
     * 开始加载数据,分为两种方式:<p>
     * 1. 第一次进入列表 <br>
     * 2. 主动下拉刷新
     *
     * @param isShowRefresh true第一次进入列表刷新,false主动下拉刷新
     */
    void doRefreshRequest(boolean isShowRefresh);

    /**
     * 请求结果完成后处理数据,更新列表ui
     *
     * @param pageData         刷新后的server返回数据
     */
    void refreshComplete(BaseRespPageData<T> pageData, boolean isClear, boolean hasMore, int netState, boolean isShowRefresh);


    /**
     * 上拉加载更多数据完成,处理数据,更新列表
     *
     * @param pageData     加载更多返回数据
     * @param hasMore      是否还有更多数据
     */
    void loadMoreComplete(BaseRespPageData<T> pageData, boolean hasMore, int netState);

    /**
     * 列表中删除一个数据
     */
    void removeItem(int arg);


    /**
     * 列表中数据改变时和notifyDataSetChanged类似
     *
     * @param posStart 改变的item position
     */
    void notifyItemChanged(int posStart);

    /**
     * 列表中添加一个数据
     */
    void addItem(T item);

    /**
     * 列表中插入一个数据
     */
    void addItem(int arg, T item);

    /**
     * 拿到对应的列表数据bean
     */
    T getItem(int arg);

    /**
     * 清空列表
     */
    void clearItems();

    /**
     * 获取列表数据item数量
     */
    int getItemCount();

    /**
     * 设置是否可以下拉刷新
     */
    void setRefreshEnable(boolean enable);
}
