/*
 * Mutable holder of a flag string, an icon Drawable and a selected state, all public.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.fragment.emotionkeyboard;

import android.graphics.drawable.Drawable;

/**
 * keyboard组合控件model
 */

public class ImageModel {
    public String flag = null;//名称
    public Drawable icon = null;//背景
    public boolean isSelected = false;//是否被选中
}
