/*
 * Static front for BitmapMgr. Each load variant builds a request for a view and URL, sets options
 * such as size, grey display, blur or background, and then starts it with loadBitmap.
 * compressImage separately re-encodes a bitmap as JPEG at lower quality.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.picmgr.BitmapMgr;
import www.dapeibuluo.com.dapeibuluo.picmgr.GreyBitmapDisplayer;

public class ImagesUtils {
	
	/**
	 * Public, mutable drawable resource ids; this file never reads them.
	 */
	public static int mImageOptions = R.drawable.bg_loading_image;
	public static int mAvatarOptions = R.drawable.project_logo_circle;
	public static int mLogoOptionsCircle = R.drawable.project_logo_circle;
	
	public static void load(String url, ImageView imageView){
		// Passes 0 as the imageFun value.
		load(url, imageView, 0);
	}
	
	public static void load(String url, ImageView imageView, int imageFun){
		BitmapMgr.getInstance(imageView, url, imageFun).loadBitmap();
	}
	
	public static void load(String url, ImageView imageView, int imageFun, int reqWidth, int reqHeight){
		BitmapMgr.getInstance(imageView, url, imageFun)
				 .setSize(reqWidth, reqHeight).loadBitmap();
	}

	public static void loadGrey(String url, ImageView imageView, int imageFun){
		BitmapMgr.getInstance(imageView, url, imageFun)
				.setDisplayer(new GreyBitmapDisplayer()).loadBitmap();
	}
		
	public static void loadCircle(String url, ImageView imageView, int imageFun){
		// Same call as the three-argument load; no circle-specific option is set.
		BitmapMgr.getInstance(imageView, url, imageFun).loadBitmap();
	}
	
	public static void loadSquare(String url, ImageView imageView, int imageFun){
		load(url, imageView, imageFun);
	}
	
	public static void loadSquare(String url, ImageView imageView, int imageFun, int reqSize){
		load(url, imageView, imageFun, reqSize, reqSize);
	}
	
	public static void loadBlurBg(String url, View imageView, int imageFun, int reqWidth, int reqHeight){
		// Blur is sized to the given width and height, the image goes to the view background, and
		// sync mode is set before loading starts.
		BitmapMgr.getInstance(imageView, url, imageFun).setBlur(true)
				.setBackground(true).setBlurSize(reqWidth, reqHeight)
				.setSyncMode().loadBitmap();
	}
	
	public static void loadBg(String url, View imageView, int imageFun){
		BitmapMgr.getInstance(imageView, url, imageFun).setBackground(true).loadBitmap();
	}
	
	/** 
     * 图片压缩处理(压缩质量) 
     */  
    public static Bitmap compressImage(Bitmap image) {  
  
        // Starts from a quality-100 JPEG. While the integer KB count exceeds 100 it re-encodes at
        // the current quality and drops it by 10, trying 100, 90, …, 0. That is 11 passes at most,
        // so the result can still exceed 100 KB. Because the division truncates, 103,423 bytes
        // (101 KB) already stops the loop. The decoded bitmap is new, and the input bitmap is left
        // untouched.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
        int options = 100;  
        while ( baos.toByteArray().length / 1024>100 && options >= 0) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩         
            baos.reset();//重置baos即清空baos  
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
            options -= 10;//每次都减少10  
        }  
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
        return bitmap;  
    } 
}
