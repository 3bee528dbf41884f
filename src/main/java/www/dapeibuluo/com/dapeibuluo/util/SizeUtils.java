/*
 * Converts dp and sp values to pixels using the density and scaledDensity held by the ClientInfo
 * singleton; dip2px rounds to the nearest integer.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;

public class SizeUtils {

	public static int dip2px(float dpValue) {
		final float scale = ClientInfo.getInstance().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 * 
	 */
	public static float sp2px(float spValue) {
		final float fontScale = ClientInfo.getInstance().scaledDensity;
		return (spValue * fontScale);
	}
	
}
