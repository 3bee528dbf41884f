/*
 * Compresses an image file into a JPEG thumbnail through one shared instance configured by chained
 * setters (load, putGear, setFilePath, setForceCompress, setCompressListener) that must precede
 * launch or launchSync. The output path is either the explicit path or the thumbnail directory
 * plus the MD5 of the source path, and an existing file there is reused unless compression is
 * forced. The gear selects target dimensions and a size limit in KB; compress then decodes with a
 * sample size, rotatingImage applies the EXIF orientation, and saveImage lowers JPEG quality until
 * the limit is met and writes the file. launchSync works on the calling thread and returns null on
 * failure, while launch runs on BigImageThreadExecutor and reports through listener callbacks
 * posted to BaseApplication.handler.
 */
package www.dapeibuluo.com.dapeibuluo.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.picmgr.BigImageThreadExecutor;
import www.dapeibuluo.com.dapeibuluo.util.FileUtil;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.MD5;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class Luban {

    private static final String TAG = "Luban";
    private static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private File mFile;
    private String filePath;
    /**
     * Like the other settings, this stays on the shared instance across calls: a path or force
     * flag set for one image also applies to later images until it is changed.
     */
    private boolean reCompress;

    private OnCompressListener compressListener;

    private static volatile Luban INSTANCE;

    /**
     * Only FIRST_GEAR and THIRD_GEAR are handled; any other value makes launchSync return null and
     * launch report an error.
     */
    private int gear = THIRD_GEAR;

    private Luban() {
    }

    public static Luban get() {
        if (INSTANCE == null) INSTANCE = new Luban();

        return INSTANCE;
    }

    private void onStart() {
        BaseApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (compressListener != null)
                            compressListener.onStart();
                    }
                }
        );
    }

    private void onSuccess(final File file) {
        BaseApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (compressListener != null)
                            compressListener.onSuccess(file);
                    }
                }
        );
    }

    private void onError(final Throwable e) {
        BaseApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (compressListener != null)
                            compressListener.onError(e);
                    }
                }
        );
    }

    private String getThumbName() {
        // Hashing the source path means the same source always maps to the same cache file, which
        // is what lets the exists() checks in launchSync and launch reuse earlier output.
        String thumb = TextUtils.isEmpty(filePath) ? FileUtil.getImageThumbPath() + File.separator + MD5.toMD5String(mFile.getPath()) : filePath;
        return thumb;
    }

    public File launchSync() {
        Preconditions.checkNotNull(mFile, "the image file cannot be null, please call .load() before this method!");
        File result = null;
        try {
            String filePath = getThumbName();
            File tmpFile = new File(filePath);
            // Returning the cached file skips decoding entirely; with reCompress set, the file is
            // rebuilt and overwritten.
            if (!reCompress && tmpFile.exists()) {
                return tmpFile;
            }

            // A gear other than these two falls through and leaves result null; exceptions are
            // only logged, so null is also returned on failure.
            if (gear == FIRST_GEAR) {
                result = firstCompress(mFile, filePath);
            } else if (gear == THIRD_GEAR) {
                result = thirdCompress(mFile, filePath);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return result;
    }

    /**
     * onStart is delivered synchronously on the calling thread before the task is queued, while
     * success and error are posted to BaseApplication.handler.
     */
    public void launch() {
        Preconditions.checkNotNull(mFile, "the image file cannot be null, please call .load() before this method!");

        if (compressListener != null)
            compressListener.onStart();

        // The settings are copied into finals so that setter calls on the shared instance after
        // launch cannot change this task, but compressListener is read only when a result is
        // posted, so a later setCompressListener redirects the callbacks.
        final File srcFile = mFile;
        final String filePath = getThumbName();
        final boolean force = reCompress;
        final int curGear = gear;
        BigImageThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File tmpFile = new File(filePath);
                    if (!force && tmpFile.exists()) {
                        // A cache hit is reported as success with the existing file.
                        onSuccess(tmpFile);
                        return;
                    }
                    File result;
                    if (curGear == FIRST_GEAR) {
                        result = firstCompress(srcFile, filePath);
                    } else if (curGear == THIRD_GEAR) {
                        result = thirdCompress(srcFile, filePath);
                    } else {
                        onError(new RuntimeException("not support GEAR, use FIRST_GEAR or THIRD_GEAR"));
                        return;
                    }
                    if (result == null) {
                        onError(new RuntimeException("compress failed"));
                    } else {
                        onSuccess(result);
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                    onError(e);
                }
            }
        });
    }

    public Luban load(File file) {
        this.mFile = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    /**
     * 设置压缩档次，默认三挡
     */
    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /**
     * 设置压缩文件的保存路径
     */
    public Luban setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * 开启强制压缩
     */
    public Luban setForceCompress(boolean isForce) {
        this.reCompress = isForce;
        return this;
    }

    /**
     * Works on short and long sides, so orientation does not matter, and returns the source file
     * itself, not a copy, when it is already small. Example: 3000x4000 gives scale 0.75 and a long
     * side in [1664, 4990), so the target is 1500x2000 with a limit of 3,000,000 / 2495² × 500 ≈
     * 241 KB.
     */
    private File thirdCompress(@NonNull File file, String thumbFilePath) {
        File result;
        String thumb = thumbFilePath;
        String photoPath = file.getAbsolutePath();
        double size;

        int[] result_size = getImageSize(photoPath);
        // Odd dimensions are rounded up to even, e.g. 1081x1921 becomes 1082x1922, before the
        // short and long sides are picked.
        int thumbW = result_size[0] % 2 == 1 ? result_size[0] + 1 : result_size[0];
        int thumbH = result_size[1] % 2 == 1 ? result_size[1] + 1 : result_size[1];

        // 短边与长边
        int width = thumbW > thumbH ? thumbH : thumbW;
        int height = thumbW > thumbH ? thumbW : thumbH;

        // Short side over long side, so the ratio is in (0, 1] for a decoded image; 0.5625 is
        // 9/16.
        double scale = (double) width / height;

        // From here on, thumbW and thumbH are reassigned as short and long side respectively,
        // except in the under-1664 case, which keeps the rounded original orientation.
        if (scale <= 1 && scale > 0.5625) {//宽高比
            if (height < 1664) {
                if ((file.length() / 1024) < 150) {
                    return file;
                }

                // Below 1664 the size is kept and only the KB limit scales with area, at least 60
                // KB; a file under 150 KB is returned untouched.
                size = (width * height) / Math.pow(1664, 2) * 300;
                size = size >= 60 ? size : 60;
            } else if (height >= 1664 && height < 4990) {
                thumbW = width / 2;
                thumbH = height / 2;
                size = (thumbW * thumbH) / Math.pow(2495, 2) * 500;
                size = size >= 60 ? size : 60;
            } else if (height >= 4990 && height < 10240) {
                thumbW = width / 4;
                thumbH = height / 4;
                size = (thumbW * thumbH) / Math.pow(2560, 2) * 500;
                size = size >= 100 ? size : 100;
            } else {
                // Height here is at least 10240, so multiple is at least 8; e.g. 6000x12800
                // divides by 10 to 600x1280.
                int multiple = height / 1280 == 0 ? 1 : height / 1280;
                thumbW = width / multiple;
                thumbH = height / multiple;
                size = (thumbW * thumbH) / Math.pow(2560, 2) * 500;
                size = size >= 100 ? size : 100;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {//宽高比
            if (height < 1280 && (file.length() / 1024) < 200) {
                return file;
            }

            int multiple = height / 1280 == 0 ? 1 : height / 1280;
            thumbW = width / multiple;
            thumbH = height / multiple;
            size = ((thumbW * thumbH) / (1440.0 * 2560.0)) * 500;
            size = size >= 100 ? size : 100;
        } else {
            if (height < 1280 && (file.length() / 1024) < 200) {
                return file;
            }

            // Divisor chosen so that the short side ends near 1280 / scale... e.g. 1000x3000:
            // scale ≈ 0.333, 1280 / scale = 3840, ceil(3000 / 3840) = 1, limit = 3,000,000 / (1280
            // × 3840) × 720 ≈ 439 KB, at least 100.
            int multiple = (int) Math.ceil(height / (1280.0 / scale));
            thumbW = width / multiple;
            thumbH = height / multiple;
            size = ((thumbW * thumbH) / (1280.0 * (1280.0 / scale))) * 720;
            size = size >= 100 ? size : 100;
        }

        // The long cast drops the fraction, so the limit passed on is whole KB.
        result = compress(photoPath, thumb, thumbW, thumbH, (long) size);

        return result;
    }

    /**
     * Near-square images get their short side capped at 1280 with a 60 KB limit; elongated ones
     * (ratio at most 0.5625) get their long side capped at 720, and the limit is a fifth of the
     * source file's length. Example: 3000x4000 portrait becomes 1280x1706 with limit 60.
     */
    private File firstCompress(@NonNull File file, String thumbFilePath) {
        File result;
        String thumb = thumbFilePath;
        int maxSize = 60;
        int firstMaxsize = 720;//1280*720
        int secondMaxSize = 1280;//1280*720
        // file.length() is in bytes, and this value is passed on as the size limit unchanged.
        long length = file.length() / 5;

        int width = 0, height = 0;
        String thumbnailFilename = file.getPath();
        long size = 0;
        double scale = 0.0;

        int[] result_size = getImageSize(thumbnailFilename);

        // Portrait and landscape branches mirror each other so that the same side is capped in
        // both orientations.
        if (result_size[0] <= result_size[1]) {//井字宽高比
            scale = (double) result_size[0] / result_size[1];
            if (scale <= 1 && scale > 0.5625) {//宽高比
                width = result_size[0] > secondMaxSize ? secondMaxSize : result_size[0];
                height = width * result_size[1] / result_size[0];
                size = maxSize;
            } else if (scale <= 0.5625) {
                height = result_size[1] > firstMaxsize ? firstMaxsize : result_size[1];
                width = height * result_size[0] / result_size[1];
                size = length;
            }
        } else {//井字宽高比
            scale = (double) result_size[1] / result_size[0];
            if (scale <= 1 && scale > 0.5625) {//宽高比
                height = result_size[1] > secondMaxSize ? secondMaxSize : result_size[1];
                width = result_size[0] * height / result_size[1];
                size = maxSize;
            } else if (scale <= 0.5625) {
                width = result_size[0] > firstMaxsize ? firstMaxsize : result_size[0];
                height = result_size[1] * width / result_size[0];
                size = length;
            }
        }

        result = compress(thumbnailFilename, thumb, width, height, size);
        return result;
    }

    /**
     * 获取图片尺寸
     */
    public int[] getImageSize(String imagePath) {
        // With inJustDecodeBounds only the header is read and no pixels are allocated; the
        // returned array is width then height.
        int[] res = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(imagePath, options);
        res[0] = options.outWidth;
        res[1] = options.outHeight;
        return res;
    }

    /**
     * 缩放图片
     */
    private Bitmap compress(String imagePath, int pixelW, int pixelH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 开始读图片，不把图片加载到内存中，只获取图片的大小信息
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);

        int outH = opts.outHeight;
        int outW = opts.outWidth;
        int inSampleSize = 1;
        // The doubling loop stops once either halved side would drop to the target or below.
        if (outH > pixelH || outW > pixelW) {
            int halfH = outH / 2;
            int halfW = outW / 2;
            while ((halfH / inSampleSize) > pixelH && (halfW / inSampleSize) > pixelW) {
                inSampleSize *= 2;
            }
        }
        // 计算新的图片的缩放值
        opts.inSampleSize = inSampleSize;
        // 读新的图片，读到内存中
        opts.inJustDecodeBounds = false;
        // The earlier sample size is overwritten whenever either ceiling ratio exceeds 1;
        // outHeight and outWidth still hold the bounds from the first decode. Example: 4000x3000
        // to 2000x1500 gives ratios 2 and 2, so inSampleSize becomes 2. BitmapFactory rounds
        // non-power-of-two sample sizes down.
        int heightRatio = (int) Math.ceil(opts.outHeight / (float) pixelH);// 向上取整，缩放倍数(高度)
        int widthRatio = (int) Math.ceil(opts.outWidth / (float) pixelW);// 向上取整，缩放倍数(宽度)
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                opts.inSampleSize = heightRatio;
            } else {
                opts.inSampleSize = widthRatio;
            }
        }
        opts.inJustDecodeBounds = false;
        // Decoded at reduced resolution, so the result is only roughly the target size, not
        // exactly it.
        return BitmapFactory.decodeFile(imagePath, opts);
    }

    private File compress(String largeImagePath, String thumbFilePath, int width, int heigth,
                          long size) {
        // 进行压缩
        Bitmap thbBitmap = compress(largeImagePath, width, heigth);
        // 旋转bitmap
        thbBitmap = rotatingImage(largeImagePath, thbBitmap);
        // 保存图片
        return saveImage(thumbFilePath, thbBitmap,
                size);
    }

    /**
     * Normal and unknown EXIF orientations leave the matrix null and the bitmap unchanged. If
     * reading the EXIF data throws before returnBm is set, null is returned, and saveImage's null
     * check then rejects it.
     */
    private static Bitmap rotatingImage(String filePath, Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap returnBm = null;
            try {
                ExifInterface exif = new ExifInterface(filePath);
                // 读取图片中相机方向信息
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int degree = 0;
                Matrix m = new Matrix();
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        m.setRotate(degree);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        m.setRotate(degree);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        // Rotating by -90 is the same as rotating by 270.
                        degree = -90;
                        m.setRotate(degree);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        m.setScale(-1, 1); //水平翻转
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        m.setRotate(90);
                        m.postScale(-1, 1); //水平翻转
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        m.setRotate(-90);
                        m.postScale(-1, 1); //水平翻转
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        m.setRotate(180);
                        m.postScale(-1, 1); //水平翻转
                        break;
                    default:
                        m = null;
                        break;
                }
                if (m != null) {
                    returnBm = Bitmap
                            .createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), m, true);
                }
                if (returnBm == null) {
                    returnBm = bitmap;
                }
                // createBitmap can return the input itself, so the source is recycled only when a
                // distinct bitmap was produced.
                if (bitmap != returnBm) {
                    bitmap.recycle();
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, e);
            }
            bitmap = returnBm;
        }
        return bitmap;
    }

    /**
     * 保存图片到指定路径
     */
    private File saveImage(String filePath, Bitmap bitmap, long maxSize) {
        Preconditions.checkNotNull(bitmap, TAG + "bitmap cannot be null");

        File result = null;
        // The directory is everything before the last '/', so filePath must contain one.
        File file = new File(filePath.substring(0, filePath.lastIndexOf("/")));
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality steps down by 6 from 100 (100, 94, ..., 10, 4) until the whole-KB size,
            // counted with integer division, is at most maxSize; 4 is the floor even if the limit
            // is still exceeded.
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            while (baos.toByteArray().length / 1024 > maxSize && options > 6) {
                baos.reset();
                options -= 6;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filePath);
                fos.write(baos.toByteArray());
                fos.flush();
                result = new File(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Null when the directory cannot be created or the write fails; the caller treats null as
        // a failed compression.
        return result;
    }
}
