/*
 * List page base whose view starts hidden behind an inner waiting view. The flag is turned on
 * before the parent builds the view, so BasePager adds and shows the waiting layout.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 嵌套进另外一个fragment的加等待view的ListView父类
 */
abstract public class BaseInnerLoadListPager extends BaseListPager{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setWaitingView(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
