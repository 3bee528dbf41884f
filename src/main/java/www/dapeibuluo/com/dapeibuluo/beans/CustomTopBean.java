/*
 * Bundles the settings of a top bar: left icon and tint, centre title, right text or right icon
 * with their colours, and one click listener. Four constructors cover title only, title with right
 * text, title with right icon, and all fields. Values not passed keep the back-icon default for
 * leftImgSrc, 0 for the other ints and null for the strings.
 */
package www.dapeibuluo.com.dapeibuluo.beans;

import android.view.View.OnClickListener;

import www.dapeibuluo.com.dapeibuluo.R;

public class CustomTopBean {

	public int leftImgSrc = R.drawable.icon_back;//左边图片资源
	public int leftTintColorId;//左边图片颜色
	public String title;// 中间标题
	public String rightTv;//右侧文字
	public int rightTvColorId;//右侧文字颜色
	public int rightImgSrc;//右侧图片id
	public int rightImgTintColorId;//右侧图片颜色
	public OnClickListener listener;// 点击事件

	public CustomTopBean(String title, OnClickListener listener) {
		super();
		this.title = title;
		this.listener = listener;
	}
	public CustomTopBean(String title, String rightTv, int rightTvColorId, OnClickListener listener) {
		super();
		this.title = title;
		this.rightTv = rightTv;
		this.rightTvColorId = rightTvColorId;
		this.listener = listener;
	}
	/**
	 * Has the same argument count as the right-text constructor; passing an int rather than a
	 * String as the second argument selects this icon variant.
	 */
	public CustomTopBean(String title, int rightImgSrc, int rightImgTintColorId, OnClickListener listener) {
		super();
		this.title = title;
		this.rightImgSrc = rightImgSrc;
		this.rightImgTintColorId = rightImgTintColorId;
		this.listener = listener;
	}
	public CustomTopBean(int leftImgSrc, int leftTintColorId, String title, String rightTv, int rightTvColorId,
			int rightImgSrc, int rightImgTintColorId, OnClickListener listener) {
		super();
		this.leftImgSrc = leftImgSrc;
		this.leftTintColorId = leftTintColorId;
		this.title = title;
		this.rightTv = rightTv;
		this.rightTvColorId = rightTvColorId;
		this.rightImgSrc = rightImgSrc;
		this.rightImgTintColorId = rightImgTintColorId;
		this.listener = listener;
	}

}
