/*
 * Redraws every bitmap, drawable or background set on the view into a new bitmap. The result has
 * rounded corners, a circle, or rounding on one side only, plus an optional border. init reads the
 * mode from attributes: a round type other than -1 makes toRoundCorner hand off to clip, which
 * masks chosen corners. Otherwise it rounds all corners, or cuts a centered circle when isRound is
 * set. Drawable conversions are cached by identity in curDrawable and roundDrawble, so passing the
 * same drawable again returns the earlier result.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.picmgr.ImageUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

/**
 * 可以设置各种圆角图片
 *
 */

public class XRoundImageView extends ImageView {

	private static final String TAG = "XRoundImageView";

	/** 以缩放中心点为中线剪切 */
	private static final int CENTER_CROP = 0;

	/** 直接缩放 */
	private static final int CENTER_INSIDE = 1;

	/** 圆角 */
	private int roundWidth = 0;

	/** 圆角类型 */
	private int roundType = -1;

	/** 全圆角类型 */
	public static final int ALL = 0;

	/** 上圆角 */
	public static final int TOP = 1;

	/** 左圆角 */
	public static final int LEFT = 2;

	/** 右圆角 */
	public static final int RIGHT = 3;

	/** 下圆角 */
	public static final int BOTTOM = 4;

	/** 圆形 */
	private boolean isRound = false;

	/** 缩放类型 */
	private int scaleType = CENTER_CROP;

	// 缩放后未填充部分颜色
	private int scaleColor = 0;

	/**
	 * The last drawable given to toRoundBitmapDrawable, compared by reference to skip redrawing;
	 * setImageBitmap clears it.
	 */
	private Drawable curDrawable;
	/**
	 * The result for curDrawable: the converted BitmapDrawable, or the input itself when
	 * conversion threw.
	 */
	private Drawable roundDrawble;
	/**
	 * 描边宽度，单位像素。0代表不绘制描边
	 */
	private int roundStokeWidth = 0;
	/**
	 * 描边颜色
	 */
	private int roundStokeColor = 0;

	public XRoundImageView(Context context) {
		this(context, false);
	}

	public XRoundImageView(Context context, boolean isRound) {
		super(context);
		this.isRound = isRound;
		// init does nothing with null attrs, so this constructor only sets isRound; roundType
		// stays -1 and roundWidth stays 0.
		init(context, null);
	}

	public XRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public XRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XRoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Unlike the other constructors this one does not call init, so the styled attributes are
		// not read and the field defaults stay.
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init(Context context, AttributeSet attrs) {
		if (null != attrs) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XRoundImageView);
			roundWidth = ta.getDimensionPixelSize(R.styleable.XRoundImageView_xrinRoundWidth, roundWidth);
			this.roundType = ta.getInteger(R.styleable.XRoundImageView_xrinRoundType, roundType);
			// A zero radius, whether the attribute is missing or set to 0, turns on circle mode.
			if (0 == roundWidth)
				isRound = true;
			this.scaleType = ta.getInteger(R.styleable.XRoundImageView_xrinScaleType, scaleType);
			this.scaleColor = ta.getColor(R.styleable.XRoundImageView_xrinScaleFillColor, scaleColor);
			this.roundStokeWidth = ta.getDimensionPixelOffset(R.styleable.XRoundImageView_xrinRoundStokeWidth, roundStokeWidth);
			this.roundStokeColor = ta.getColor(R.styleable.XRoundImageView_xrinRoundStokeColor, roundStokeColor);

			ta.recycle();
			// A drawable set by the super constructor (for example from an XML src) was converted
			// before these attributes were read. Clearing curDrawable defeats the identity cache,
			// so it is converted again with them.
			if (null != curDrawable) {
				Drawable d = curDrawable;
				curDrawable = null;
				setImageDrawable(d);
			}
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Clears the identity cache, so the drawable set before is converted anew if it is passed
		// again later.
		curDrawable = null;
		super.setImageBitmap(toRoundCorner(bm));
	}

	@Override
	public void setImageResource(int resId) {
		// Routed through setImageDrawable so resources get the same rounding as drawables.
		Drawable d = this.getContext().getResources().getDrawable(resId);
		setImageDrawable(d);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(toRoundBitmapDrawable(drawable));
	}

	@Deprecated
	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(toRoundBitmapDrawable(background));

	}

	private Drawable toRoundBitmapDrawable(Drawable inDrawable) {
		// Comparison is by reference: the same object returns the cached result without redrawing.
		// A null before any conversion matches the initial null and returns null.
		if (curDrawable == inDrawable) {
			LogUtil.i("toRoundBitmapDrawable", "toRoundBitmapDrawable same!!!");
			return roundDrawble;
		} else {
			try {
				curDrawable = inDrawable;
				Bitmap inBitmap = ImageUtils.drawableToBitmap(inDrawable);
				Bitmap outBitmap = toRoundCorner(inBitmap);
				roundDrawble = new BitmapDrawable(getResources(), outBitmap);
				inBitmap.recycle();
			} catch (Throwable e) {
				LogUtil.d(TAG, e);
				roundDrawble = inDrawable;
			}

			return roundDrawble;
		}
	}

	public Bitmap toRoundCorner(Bitmap input) {
		if (null == input)
			return null;
		// A round type from attributes takes precedence: clip ignores isRound, scaleType,
		// scaleColor and the border.
		if (-1 != roundType) {
			return clip(roundType, input, roundWidth);
		}
		Bitmap result;
		Rect src;
		// 目标背板宽高
		int width = input.getWidth();
		int height = input.getHeight();
		// 待绘制图片在待绘制区域中的宽高
		int w = input.getWidth();
		int h = input.getHeight();
		// Circle mode with CENTER_CROP: a 200×100 input gives displayMarginLeft 50, src
		// (50,0,150,100), a 100×100 canvas and radius 50.
		if (isRound) {
			int displayMarginTop = 0;
			int displayPaddingTop = 0;
			int displayMarginLeft = 0;
			int displayPaddingLeft = 0;
			switch (scaleType) {
			case CENTER_CROP:
				if (height == width) {
					displayPaddingTop = height;
					displayPaddingLeft = width;
					roundWidth = height / 2;
				} else if (height < width) {
					displayMarginLeft = (width - height) / 2;
					displayPaddingLeft = width - displayMarginLeft;
					displayPaddingTop = height;
					width = height;
					roundWidth = height / 2;
				} else {
					displayMarginTop = (height - width) / 2;
					displayPaddingTop = height - displayMarginTop;
					displayPaddingLeft = width;
					height = width;
					roundWidth = width / 2;
				}
				w = width;
				h = height;
				break;
			// CENTER_INSIDE makes the canvas a square of the longer side while w and h keep the
			// image size. For 200×100 the canvas is 200×200 with radius 100, and the image fills
			// rows 50 to 150.
			case CENTER_INSIDE:
				displayPaddingLeft = width;
				displayPaddingTop = height;
				if (height > width) {
					roundWidth = height / 2;
					width = height;
				} else {
					roundWidth = width / 2;
					height = width;
				}
				break;
			default:
				break;
			}

			// 从原图中截取的区域
			src = new Rect(displayMarginLeft, displayMarginTop, displayPaddingLeft, displayPaddingTop);
		} else {
			// Not round: the whole bitmap is used, with corners of radius roundWidth.
			src = new Rect(0, 0, width, height);
		}
		Bitmap.Config config = ImageUtils.CONFIG_ARGB;
		result = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(result);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// -0x1 is opaque white; the round rect only serves as the mask for SRC_IN below.
		int color = -0x1;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// The canvas starts transparent when the image covers it exactly; otherwise it is filled
		// with scaleColor for the area the image leaves bare.
		if (width == w && height == h) {
			canvas.drawARGB(0, 0, 0, 0);
		} else {
			canvas.drawColor(scaleColor);
		}

		RectF roundRect = new RectF(0, 0, width, height);
		canvas.drawRoundRect(roundRect, roundWidth, roundWidth, paint);

		// SRC_IN keeps the bitmap only where the rounded mask was already painted, so the picture
		// takes its shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int margin = (width - w) / 2;
		int margin1 = margin + w;
		int margin2 = (height - h) / 2;
		int margin3 = margin2 + h;
		// The centered image rect is inset by the border width on every side; with a 100×100
		// canvas and border 4 the image goes into (4,4,96,96).
		RectF area = new RectF(margin + roundStokeWidth, margin2 + roundStokeWidth, margin1 - roundStokeWidth, margin3 - roundStokeWidth);
		canvas.drawBitmap(input, src, area, paint);

		if (roundStokeWidth != 0) {
			Paint paint1 = new Paint();
			paint1.setAntiAlias(true);
			paint1.setColor(roundStokeColor);
			paint1.setStyle(Paint.Style.STROKE);
			paint1.setStrokeWidth(roundStokeWidth);

			if (isRound) {
				// The stroke is centered on radius roundWidth - stroke/2, so its outer edge meets
				// the bitmap edge; integer division makes border 5 give radius roundWidth - 2.
				canvas.drawCircle(width / 2, height / 2, roundWidth - roundStokeWidth / 2, paint1);
			} else {
				// The stroke is centered half a width in from each edge, and the corner radius
				// shrinks by the same half to follow the masked outline.
				float half = roundStokeWidth / 2f;
				RectF strokeRect = new RectF(half, half, width - half, height - half);
				canvas.drawRoundRect(strokeRect, roundWidth - half, roundWidth - half, paint1);
			}
		}
		return result;
	}

	/** 图片裁剪：按类型只显示指定方向的圆角 */
	private Bitmap clip(int type, Bitmap bitmap, int roundPx) {

		// Paints an opaque mask of the wanted shape, then draws the bitmap with SRC_IN so only
		// masked pixels remain; on any exception the input bitmap is returned unchanged.
		try {
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();
			final Bitmap paintingBoard = Bitmap.createBitmap(width, height, ImageUtils.CONFIG_ARGB);
			final Canvas canvas = new Canvas(paintingBoard);
			canvas.drawARGB(0, 0, 0, 0);
			final Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(0xff000000);
			// Any type other than TOP, LEFT, RIGHT or BOTTOM, ALL (0) included, rounds all four
			// corners.
			if (TOP == type) {
				clipTop(canvas, paint, roundPx, width, height);
			} else if (LEFT == type) {
				clipLeft(canvas, paint, roundPx, width, height);
			} else if (RIGHT == type) {
				clipRight(canvas, paint, roundPx, width, height);
			} else if (BOTTOM == type) {
				clipBottom(canvas, paint, roundPx, width, height);
			} else {
				clipAll(canvas, paint, roundPx, width, height);
			}
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			final Rect src = new Rect(0, 0, width, height);
			final Rect dst = src;
			canvas.drawBitmap(bitmap, src, dst, paint);
			return paintingBoard;
		} catch (Exception e) {
			e.printStackTrace();
			return bitmap;
		}
	}

	/** 裁剪左圆角 */
	private void clipLeft(final Canvas canvas, final Paint paint, int offset, final int width, final int height) {
		// The square block covers everything right of offset, and a round rect 2*offset wide on
		// the left adds the two rounded corners. For width 300 and offset 20 the block spans
		// 20..300 and the round rect 0..40.
		final Rect block = new Rect(offset, 0, width, height);
		canvas.drawRect(block, paint);
		final RectF rectF = new RectF(0, 0, offset * 2, height);
		canvas.drawRoundRect(rectF, offset, offset, paint);
	}

	/** 裁剪右圆角 */
	private void clipRight(final Canvas canvas, final Paint paint, int offset, final int width, final int height) {
		// Mirror of clipLeft: square block up to width - offset, rounded rect over the last
		// 2*offset pixels.
		final Rect block = new Rect(0, 0, width - offset, height);
		canvas.drawRect(block, paint);
		final RectF rectF = new RectF(width - offset * 2, 0, width, height);
		canvas.drawRoundRect(rectF, offset, offset, paint);
	}

	/** 裁剪上圆角 */
	private void clipTop(final Canvas canvas, final Paint paint, int offset, final int width, final int height) {
		// Square block below offset, with a rounded rect 2*offset high across the top supplying
		// the two top corners.
		final Rect block = new Rect(0, offset, width, height);
		canvas.drawRect(block, paint);
		final RectF rectF = new RectF(0, 0, width, offset * 2);
		canvas.drawRoundRect(rectF, offset, offset, paint);
	}

	/** 裁剪下圆角 */
	private void clipBottom(final Canvas canvas, final Paint paint, int offset, final int width, final int height) {
		// Square block above height - offset, with a rounded rect 2*offset high along the bottom.
		final Rect block = new Rect(0, 0, width, height - offset);
		canvas.drawRect(block, paint);
		final RectF rectF = new RectF(0, height - offset * 2, width, height);
		canvas.drawRoundRect(rectF, offset, offset, paint);
	}

	/** 裁剪全圆角 */
	private void clipAll(final Canvas canvas, final Paint paint, int offset, final int width, final int height) {
		// A single round rect over the whole bitmap gives all four corners radius offset.
		final RectF rectF = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rectF, offset, offset, paint);
	}
}
