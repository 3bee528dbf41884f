/*
 * Item-list operations for list adapters: bulk add, replace all, single add, and removal by
 * position.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.adapter;

import java.util.ArrayList;

/**
 *  类描述：
 *  仿照listview设计的一套类似的Adapter设计
 *  <p/>
 */
public interface IAdapter<T> {
    void addItems(ArrayList<T> items);

    void setItems(ArrayList<T> items);

    void addItem(T item);

    void removeItem(int position);
}
