/*
 * Static bitmap helpers for the picture manager: decoding files with sampling and EXIF orientation
 * correction, scaling, cropping and effect drawing, and writing bitmaps to the cache or the public
 * gallery. A decode goes through decodeBitmap, which reads the image bounds and asks calculateSize
 * for a sample size, and then through rotateBitmapIfNeed, which decodes the file, rotates it and
 * fits it into the requested box. Saving a bitmap to the gallery first writes a JPEG into the
 * cache with saveImage, then copies that file into the save directory and asks the media store to
 * index it. The default size limits come from SCREEN_WIDTH and SCREEN_HEIGHT, which are fixed when
 * the class loads. Many helpers catch their errors and return null, false or their input instead
 * of throwing.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;
import www.dapeibuluo.com.dapeibuluo.luban.Luban;
import www.dapeibuluo.com.dapeibuluo.util.FileUtil;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 图片相关工具类
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;

    /**
     * These limits are 70% of the ClientInfo size, multiplied before dividing; for example a width
     * of 1080 gives 1080*7/10 = 756. They are read once when the class is initialised, so later
     * changes to ClientInfo are not seen.
     */
    public static final int SCREEN_WIDTH = ClientInfo.getInstance().width * 7 / 10;
    public static final int SCREEN_HEIGHT = ClientInfo.getInstance().height * 7 / 10;
    /**
     * When passed as reqWidth or reqHeight to decodeBitmap, this value is replaced by the image's
     * own width or height.
     */
    public static final int ORG_SIZE = -1;

    // 图片默认设置
    public static final Bitmap.Config CONFIG_ARGB = Bitmap.Config.ARGB_8888;
    private static final Bitmap.CompressFormat CONFIG_FORMAT_PNG = Bitmap.CompressFormat.PNG;
    private static final Bitmap.CompressFormat CONFIG_FORMAT_JPG = Bitmap.CompressFormat.JPEG;
    private static final int CONFIG_QUALITY = 90;

    private static final int LIMIT_IMAGE_SIZE = 1024 * 400;
    private static final int LIMIT_MAX_SIZE = 4096;

    /**
     * 根据bitmap保存缓存图片
     *
     * @param bmp      Bitmap
     * @param fileName fileName
     * @return 缓存文件的完整路径，null为失败
     */
    public static String saveImageToCache(Bitmap bmp, String fileName) {
        // The cache path is returned only when the JPEG was written; a null bitmap or a failed
        // write gives null.
        String filePath = null;
        if (bmp != null) {
            filePath = FileUtil.getImageCacheFilePath(fileName);
            if (!saveImage(bmp, CONFIG_FORMAT_JPG, CONFIG_QUALITY, filePath)) {
                filePath = null;
            }
        }
        return filePath;
    }

    public static String saveJPGImageToCache(Bitmap bmp, String fileName) {
        String filePath = null;
        if (bmp != null) {
            filePath = FileUtil.getImageCacheFilePath(fileName);
            if (!saveImage(bmp, CONFIG_FORMAT_JPG, CONFIG_QUALITY, filePath)) {
                filePath = null;
            }
        }
        return filePath;
    }

    /**
     * Creates any missing parent directories and removes an existing file, then compresses into a
     * new stream. The result is true only when compress reports success. Any exception yields
     * false, and the stream is closed in every case, with close errors ignored.
     */
    private static boolean saveImage(Bitmap bmp, Bitmap.CompressFormat format, int quality, String filepath) {
        boolean ok = false;
        if (bmp != null && filepath != null) {
            OutputStream out = null;
            try {
                File file = new File(filepath);
                File file2 = new File(file.getParent());
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                out = new FileOutputStream(filepath);
                if (bmp.compress(format, quality, out)) {
                    out.flush();
                    ok = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return ok;
    }

    /**
     * 获取应用缓存图片Bitmap
     *
     * @param name 文件名
     * @return 图片Bitmap
     */
    public static Bitmap getBitmapFromDataDir(String name) {
        // Decodes the stream that FileUtil opens for the name; decodeStream returns null for data
        // it cannot decode. Close errors are swallowed in finally.
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            in = FileUtil.getFromData(name);
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * 根据路径获取Bitmap
     *
     * @param filePath
     * @return Bitmap
     */
    public static Bitmap getBitmapByPath(String filePath) {
        // Both sampling and the final matrix scale keep the result within 70% of the screen size,
        // with the aspect ratio preserved.
        return decodeBitmap(filePath, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * 复制bitmap成新的bitmap
     *
     * @param bitmap Bitmap
     * @return Bitmap
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        Bitmap result = null;
        try {
            if (bitmap != null) {
                // The copy is a mutable ARGB_8888 bitmap. Catching Throwable also covers
                // OutOfMemoryError, which leaves the result null.
                result = bitmap.copy(CONFIG_ARGB, true);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return result;
    }

    /**
     * 根据最终最终的大小生成bitmap
     *
     * @param bitmap      Bitmap
     * @param finalWidth  int
     * @param finalHeight int
     * @return Bitmap
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int finalWidth, int finalHeight) {
        Bitmap result;
        if (bitmap == null) {
            result = null;
        } else {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            // Each axis gets its own factor, so the aspect ratio is not kept; for example, 200x100
            // to 100x100 gives factors 0.5 and 1.0.
            final float scaledWidth = ((float) finalWidth) / width;
            final float scaledHeight = ((float) finalHeight) / height;
            result = zoomBitmap(bitmap, scaledWidth, scaledHeight);
        }
        return result;
    }

    /**
     * 根据指定的因子来生成新Bitmap
     *
     * @param bitmap       Bitmap
     * @param scaledWidth  float 宽度缩放的因子
     * @param scaledHeight float 高度缩放的因子
     * @return Bitmap
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float scaledWidth, float scaledHeight) {
        // The result starts as the input, so any failure returns the original unscaled bitmap; a
        // null input throws on getWidth and comes back as null.
        Bitmap result = bitmap;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaledWidth, scaledHeight);
            result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            if (result == null) {
                result = bitmap;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return result;
    }

    /**
     * 缩放drawable
     *
     * @param res
     * @param drawable
     * @param finalWidth
     * @return
     */
    public static Drawable zoomDrawable(Resources res, Drawable drawable, int finalWidth) {
        // Only a BitmapDrawable is rescaled, to finalWidth on both axes, so the output is square
        // whatever the source aspect. Any other drawable, and any failure, returns the input
        // drawable.
        Drawable zoomDrawable;
        if (drawable == null) {
            zoomDrawable = null;
        } else if (!(drawable instanceof BitmapDrawable)) {
            zoomDrawable = drawable;
        } else {
            try {
                Bitmap zoomBitmap = drawableToBitmap(drawable);
                zoomBitmap = zoomBitmap(zoomBitmap, finalWidth, finalWidth);
                zoomDrawable = new BitmapDrawable(res, zoomBitmap);
            } catch (Exception e) {
                zoomDrawable = drawable;
            }
        }
        return zoomDrawable;
    }

    /**
     * 创建倒影drawable
     *
     * @param drawable
     * @return Drawable
     */
    public static Drawable createReflectedDrawable(Resources res, Drawable drawable) {
        // Stacks the original, a one-pixel white gap and the vertically flipped lower half in a
        // canvas of height h + h/4 + 1, so only a quarter of the height is visible as reflection.
        // For example, h = 200 gives a 251-pixel-tall canvas in which rows 201 to 250 show the
        // first 50 rows of the flipped half, which are the rows nearest the seam.
        Drawable reflectionDrawable;
        if (drawable == null) {
            reflectionDrawable = null;
        } else if (!(drawable instanceof BitmapDrawable)) {
            reflectionDrawable = drawable;
        } else {
            try {
                Bitmap originalImage = drawableToBitmap(drawable);
                final int reflectionGap = 1;
                int width = originalImage.getWidth();
                int height = originalImage.getHeight();
                Matrix matrix = new Matrix();
                matrix.preScale(1, -1);
                // The preScale(1, -1) mirror applied to rows height/2 to height produces the
                // upside-down lower half.
                Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2, matrix, false);
                Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height / 4) + reflectionGap, CONFIG_ARGB);
                Canvas canvas = new Canvas(bitmapWithReflection);
                canvas.drawBitmap(originalImage, 0, 0, null);
                Paint deafaultPaint = new Paint();
                deafaultPaint.setColor(Color.WHITE);
                canvas.drawRect(0, height, width, height + reflectionGap, deafaultPaint);
                canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
                Paint paint = new Paint();
                LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0,
                        bitmapWithReflection.getHeight() + reflectionGap, 0x30FFFFFF, 0x00FFFFFF,
                        Shader.TileMode.CLAMP);
                paint.setShader(shader);
                // DST_IN keeps the pixels already drawn and multiplies their alpha by the
                // gradient, fading the reflection from 0x30 (about 19% opacity) to fully
                // transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + reflectionGap, paint);
                // Only the temporary flipped strip is recycled; originalImage stays alive.
                reflectionImage.recycle();
                reflectionDrawable = new BitmapDrawable(res, bitmapWithReflection);
            } catch (Exception e) {
                reflectionDrawable = drawable;
            }
        }
        return reflectionDrawable;
    }

    /**
     * drawable to bitmap
     *
     * @param drawable
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) throws Exception {
        // The bitmap takes the drawable's intrinsic size. Non-opaque drawables get ARGB_8888 to
        // keep alpha, and opaque ones get RGB_565, which uses two bytes per pixel and has no
        // alpha. A drawable that reports -1 for its size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? CONFIG_ARGB : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set because a drawable paints only into its bounds; without this it could
        // draw nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片至系统相册
     *
     * @param path 图片路径
     * @return 保存后图片路径
     */
    public static String saveImageToGallery(String path) {
        // Copies the file in 1 KB chunks to a millisecond-timestamp .jpg in the image save
        // directory, then notifies the gallery. The absolute path is set only after the whole copy
        // succeeds; any exception returns null. Both streams are closed in finally.
        String savePath = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        String fileName = System.currentTimeMillis() + ".jpg";
        File mtopImgFile = new File(FileUtil.getImageSavePath(), fileName);
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(mtopImgFile);
            byte[] b = new byte[1024];
            int len;
            while (((len = in.read(b)) != -1)) {
                out.write(b, 0, len);
            }
            out.flush();

            notifyGallery(mtopImgFile);
            savePath = mtopImgFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                }
            }
        }
        return savePath;
    }

    /**
     * 保存图片至系统相册
     *
     * @param bitmap Bitmap
     * @return 保存后图片路径
     */
    public static String saveImageToGallery(Bitmap bitmap) {
        // The JPEG first goes to the cache and is then copied into the gallery directory, so the
        // cache file stays behind. When the cache save fails, its null result is returned
        // unchanged.
        String fileName = System.currentTimeMillis() + ".jpg";
        String path = ImageUtils.saveImageToCache(bitmap, fileName);
        String savedPath = path;
        if (!TextUtils.isEmpty(path)) {
            savedPath = saveImageToGallery(path);
        }
        return savedPath;
    }

    /**
     * 通知系统更新相册
     *
     * @param file
     */
    private static void notifyGallery(File file) {
        // Nothing happens when no current context is set. insertImage adds the file to the media
        // store, and the scan broadcast asks the scanner to index the saved path; any error there
        // is only printed.
        Context context = BaseApplication.curContext;
        if (context != null) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                        file.getName(), null);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(file.getAbsolutePath())));
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片是否需要调整方向
     *
     * @param filePath 图片地址
     * @return boolean
     */
    public static boolean isNeedRotate(String filePath) {
        // Any EXIF orientation other than undefined or normal counts as needing rotation. A
        // missing tag defaults to normal, and an unreadable file returns false.
        boolean flag = false;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    flag = false;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    flag = false;
                    break;
                default:
                    flag = true;
                    break;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 图片方向调整至正向
     *
     * @param filePath  图片地址
     * @param options   BitmapFactory.Options
     * @param reqWidth  int
     * @param reqHeight int
     * @return Bitmap
     */
    public static Bitmap rotateBitmapIfNeed(String filePath, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Builds an orientation matrix from EXIF, decodes with the caller's options so that their
        // inSampleSize applies, then post-scales to fit within reqWidth x reqHeight, keeping the
        // aspect ratio. It returns null when decoding fails, on an exception or on
        // OutOfMemoryError.
        Bitmap useBitmap = null;
        Bitmap bitmap = null;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
            }
            bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap != null) {
                // 缩放比
                if (reqWidth != 0 && reqHeight != 0) {
                    // One factor, the smaller of the two, keeps the aspect ratio. For example,
                    // 1000x750 into 756x1344 gives min(0.756, 1.792) = 0.756, so the result is
                    // 756x567. A bitmap smaller than the box is scaled up: 400x300 into 800x900
                    // gives a factor of 2.0 and a result of 800x600. A zero request skips scaling
                    // and applies only the orientation.
                    float xS1 = ((float) reqWidth) / bitmap.getWidth();
                    float yS = ((float) reqHeight) / bitmap.getHeight();
                    matrix.postScale(Math.min(xS1, yS), Math.min(xS1, yS));
                }
                if (matrix != null) {
                    useBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                if (useBitmap == null) {
                    useBitmap = bitmap;
                }
                // createBitmap can hand back the same object when nothing changes, so the decoded
                // bitmap is recycled only when a new one was produced.
                if (bitmap != useBitmap) {
                    bitmap.recycle();
                }
            } else {
                useBitmap = bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
        }
        return useBitmap;
    }

    /**
     * bitmap to byte array
     *
     * @param bm
     * @return
     */
    public static byte[] bitmap2Bytes(Bitmap bm) {
        // PNG is lossless, so the encoder ignores the quality value.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(CONFIG_FORMAT_PNG, CONFIG_QUALITY, baos);
        return baos.toByteArray();
    }

    /**
     * 根据filePath获取Bitmap
     *
     * @param pathName
     * @return
     */
    public static Bitmap decodeBitmap(String pathName) {
        // Zero sizes let calculateSize apply its automatic limits and skip the final fitting
        // scale.
        return decodeBitmap(pathName, null, 0, 0);
    }

    /**
     * 限定大小获取bitmap
     *
     * @param filePath  图片路径
     * @param reqWidth  最大宽度
     * @param reqHeight 最大高度
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(String filePath, int reqWidth, int reqHeight) {
        return decodeBitmap(filePath, null, reqWidth, reqHeight);
    }

    /**
     * build Bitmap
     *
     * @param filePath
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(String filePath, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Decodes in two passes: a bounds-only decode fills outWidth and outHeight, then the real
        // decode runs in rotateBitmapIfNeed with the computed inSampleSize. The caller's options
        // object is modified. A missing path returns null. For example, decodeBitmap(path, -1, -1)
        // on a 4000x3000 image requests 4000x3000, which gives a sample size of 1 and a fitting
        // scale of 1.0, so the image keeps its full size.
        Bitmap result = null;
        File file = new File(filePath);
        if (file.exists() || file.isFile()) {
            try {
                if (options == null) {
                    options = new BitmapFactory.Options();
                }
                // 不加载图片到内存,仅解码图片出宽高
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                if (reqWidth == ORG_SIZE) {
                    reqWidth = options.outWidth;
                }
                if (reqHeight == ORG_SIZE) {
                    reqHeight = options.outHeight;
                }
                // 缩放比
                options.inSampleSize = calculateSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;

                // 对异常调整方向图片进行方向处理
                result = rotateBitmapIfNeed(filePath, options, reqWidth, reqHeight);
            } catch (Throwable t) {
                LogUtil.e(TAG, t);
            }
        }
        return result;
    }

    /**
     * Calculate in on size.
     *
     * @param options   CompressOptions the options
     * @param reqWidth  Int the req width
     * @param reqHeight Int the req height
     * @return inSampleSize The new inSampleSize value that will be set for
     * BitmapFactory.Options inSampleSize
     */
    public static int calculateSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The larger of the two integer ratios is used so that both sides shrink at least as much
        // as the tighter side needs. For example, 4000x3000 with a 756x1344 request gives
        // max(3000/1344, 4000/756) = max(2, 5) = 5. The decoder rounds a sample size down to a
        // power of two, so 5 decodes at a quarter, giving 1000x750.
        int inSampleSize = 1;
        if (options != null) {
            int height = options.outHeight;
            int width = options.outWidth;
            // 若无特殊需求，自动缩放加载
            if (reqHeight <= 0) {
                if (options.outHeight > ImageUtils.SCREEN_HEIGHT * 4) {
                    reqHeight = options.outHeight / 2;
                }
            }
            if (reqWidth <= 0) {
                if (options.outWidth > ImageUtils.SCREEN_WIDTH) {
                    reqWidth = ImageUtils.SCREEN_WIDTH;
                }
            }
            if (reqHeight > 0 && reqWidth > 0) {
                final int heightRatio = height / reqHeight;
                final int widthRatio = width / reqWidth;
                inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
                inSampleSize = inSampleSize < 1 ? inSampleSize = 1 : inSampleSize;
            }
        }
        return inSampleSize;
    }

    /**
     * 压缩图片
     *
     * @param filePath 图片路径
     */
    public static String compressImage(String filePath) {
        // Returns the path of the file that launchSync returns, or null when it returns null.
        String newFilePath = null;
        File file = Luban.get().load(new File(filePath)).launchSync();
        if (file != null) {
            newFilePath = file.getPath();
        }
        return newFilePath;
    }

    /**
     * 压缩图片
     *
     * @param filePath 图片路径
     */
    public static File compressImageFile(String filePath) {
        File file = Luban.get().load(new File(filePath)).launchSync();
        return file;
    }

    /**
     * 缩略成想要的宽度的正方形bitmap
     *
     * @param bitmap Bitmap
     * @param width  int 缩略想要的尺寸
     * @return Bitmap
     */
    public static Bitmap squareBitmap(Bitmap bitmap, int width) {
        // Scales the shorter side to width, then centre-crops a square. For example 800x600 with
        // width 300 scales to 400x300 and crops from x = 50. A width of 0 or less uses the shorter
        // side. If either side is smaller than width, the input is returned untouched. After
        // scaling succeeds, the input is recycled unless it is returned, and must not be reused.
        Bitmap result = null;
        if (bitmap == null) {
            result = null;
        } else {
            result = bitmap;
            int widthOrg = bitmap.getWidth();
            int heightOrg = bitmap.getHeight();
            if (width <= 0) {
                if (widthOrg > heightOrg) {
                    width = heightOrg;
                } else {
                    width = widthOrg;
                }
            }
            if (widthOrg >= width && heightOrg >= width) {
                // 缩略图
                int newWidth;
                int newHeight;
                int scale = Math.max(widthOrg, heightOrg);
                int scaleL = Math.min(widthOrg, heightOrg);
                scale = scale * width / scaleL;
                if (widthOrg > heightOrg) {
                    newWidth = scale;
                    newHeight = width;
                } else {
                    newWidth = width;
                    newHeight = scale;
                }
                Bitmap scaledBitmap;
                try {
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                } catch (Exception e) {
                    // A failed scale returns null before anything has been recycled.
                    return null;
                }
                // 剪裁
                if (scaledBitmap != bitmap) {
                    bitmap.recycle();
                }
                int xTopLeft = (newWidth - width) / 2;
                int yTopLeft = (newHeight - width) / 2;
                try {
                    result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, width, width);
                    if (result != scaledBitmap) {
                        scaledBitmap.recycle();
                    }
                } catch (Exception e) {
                    // A failed crop returns null after the input has already been recycled.
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Convert View To Bitmap
     *
     * @param v View
     * @return Bitmap
     */
    public static Bitmap getBitmapFromView(View v) {
        // The view must already have a non-zero size, because createBitmap throws for zero width
        // or height. A view without a background is drawn over white, so its transparent areas
        // come out white.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), CONFIG_ARGB);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Get Image File from view
     *
     * @param v View
     * @return String
     */
    public static String createImageFileFromView(View v) {
        // Returns the gallery path, or null when either the cache write or the copy into the
        // gallery fails.
        Bitmap bitmap = getBitmapFromView(v);
        return ImageUtils.saveImageToGallery(bitmap);
    }

    /**
     * 从json中解析图片URL
     *
     * @param jo 服务器响应的json
     * @return 图片URL
     */
    public static String getPicUrlFromJO(JsonObject jo) {
        // Reads data.url. A missing or non-object level throws inside the try, so the initial
        // value is returned.
        String picUrl = "";
        try {
            picUrl = jo.get("data").getAsJsonObject().get("url").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picUrl;
    }
}
