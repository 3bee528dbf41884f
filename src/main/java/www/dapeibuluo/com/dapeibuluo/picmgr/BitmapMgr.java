package www.dapeibuluo.com.dapeibuluo.picmgr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.WeakHashMap;

import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;
import www.dapeibuluo.com.dapeibuluo.picmgr.memory.MulMemoryCache;
import www.dapeibuluo.com.dapeibuluo.util.FileUtil;
import www.dapeibuluo.com.dapeibuluo.util.HttpUtil;
import www.dapeibuluo.com.dapeibuluo.util.InputStreamParser;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.MD5;
import www.dapeibuluo.com.dapeibuluo.util.UrlUtils;

public class BitmapMgr {
    private static final String TAG = "BitmapMgr";
    
    /**
     * One memory cache shared by every instance, built in the static block; its keys come from
     * getCachePath, asset names or getCashBitmap.
     */
    private static MulMemoryCache bitmapCache = null; 
    /**
     * Set by init; used to open assets and to build the BitmapDrawables shown in views.
     */
    private static Resources resources;
    private Animation imgAnimation;
    private ImageLoadedCallback imageLoadedCallback;
    private ImagePathCallback imagePathCallback;
    private String url;
    /**
     * Target view; null for callback-only loads, in which case setImage does nothing and the
     * still-wanted check in load is skipped.
     */
    private View view;
    private int defID;
    private int failId;
    /**
     * When true, the image goes to the view's background instead of the ImageView's content.
     */
    private boolean isBG;
    /**
     * Target decode size, 0 unless setSize is called; it is also part of the cache key, so the
     * same URL loaded at two sizes gets two cache entries.
     */
    private int width;
    private int height;
    private boolean isBlur;
    private boolean isBigPic;
    private boolean isSquare;
    /**
     * Passed to FastBlur.blur; both stay 0 unless setBlurSize is called.
     */
    private int blurWidth;
    private int blurHeight;
    private BitmapDisplayer displayer;
    /**
     * Handed to the cache with each bitmap stored by putCache.
     */
    private boolean isAutoRecycle = true;
    private boolean isGetOutToUIThread = true;//是否将结果抛到UI线程处理
    private boolean isCreateThumb = false;//是否创建缩略图
    private boolean isSyncMode;//是否同步模式
    private boolean isLoadWhenNoCache = true;
    /**
     * Maps each view to the URL it should show now; the keys are weak, so a view no longer
     * referenced elsewhere can be collected. A late result is applied only while its URL still
     * matches, so a reused view never gets an older image.
     */
    private static WeakHashMap<View, String> views = new WeakHashMap<View, String>();
    /**
     * URLs being downloaded by any instance; a second request for the same URL gets null instead
     * of starting another download.
     */
    private static HashSet<String> downloadingCache = new HashSet<String>();
    /**
     * One fifth of the screen width, but at least 150: a width of 1080 gives 216, while 600 gives
     * 120, which is raised to 150.
     */
    public static final int LOCAL_THUMB_SIZE = (ClientInfo.getInstance().width)/5 >=150 ? (ClientInfo.getInstance().width)/5 : 150;


    /**
     * Last step of every load. A valid bitmap is applied to the view only if the view still maps
     * to this URL. An invalid or null bean sets the fail resource and fires onFailed on both
     * callbacks.
     */
    final ImageCallback cb = new ImageCallback(){
        @Override
        public void onLoad(ImageBean imageBean, String url) {
            if(isValidBitmap(imageBean)){
                String oldurl = getViewUrl(view);
                // A view rebound to another URL in the meantime keeps its newer image, but the
                // success callbacks below still fire.
                if(!TextUtils.isEmpty(oldurl) && oldurl.equals(url)){
                    setImage(view, imageBean.bitmap, defID, isBG);
                    synchronized (views) {
                        views.remove(view);//防止重复加载
                    }
                }
                
                //回调回去
                if (imageLoadedCallback != null) {
                    imageLoadedCallback.onSuccess(imageBean.bitmap, imageBean.thumbBitmap);
                }
                
                //回调图片路径
                if(imagePathCallback != null){
                    imagePathCallback.onSuccess(imageBean.path, imageBean.thumbPath);
                }
            }else{
                // setImage does nothing for a null view, so callback-only loads just report the
                // failure.
                setImage(view, null, failId, isBG);
                if (imageLoadedCallback != null) {
                    imageLoadedCallback.onFailed();
                }
                //回调图片路径
                if(imagePathCallback != null){
                    imagePathCallback.onFailed();
                }
            }
        }
    };
    
    /**
     * Bound to the main looper so doCallback can move results from worker threads onto the UI
     * thread; a payload that is not an ImageBean arrives as null, which cb treats as a failure.
     */
    final Handler handler = new Handler(Looper.getMainLooper()){
        public void handleMessage(android.os.Message msg) {
            ImageBean obj = null;
            if(msg.obj instanceof ImageBean){
                obj = (ImageBean)msg.obj;
            }
            cb.onLoad(obj, url);
        };
    };

    /**
     * Per-instance decode options used for file, asset and network decoding alike; the constructor
     * sets the ARGB config.
     */
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    
    /**
     * Stores the Resources used to open assets and to wrap bitmaps for display.
     */
    public static void init(Resources res) {
        resources = res;
    }

    static{
        // A size of 0 makes CacheUtils size the cache from the heap limit; this runs when the
        // class loads, so BaseApplication.curContext has to be set by then.
        bitmapCache = CacheUtils.createMemoryCache(0);
    }
    
    /**
     * Private, so instances come only from getInstance; each load keeps its target and options in
     * fields, so every load uses a fresh instance.
     */
    private BitmapMgr() {
        decodeOptions.inPreferredConfig = ImageUtils.CONFIG_ARGB;
    }

    /**
     * With no view, the result reaches only the bitmap callback.
     */
    public static BitmapMgr getInstance(String url, ImageLoadedCallback imageLoadedCallback){
        BitmapMgr mgr = new BitmapMgr();
        mgr.url = url;
        mgr.imageLoadedCallback = imageLoadedCallback;
        return mgr;
    }
    
    /**
     * With no view, the result is reported only as file paths through the path callback.
     */
    public static BitmapMgr getInstance(String url, ImagePathCallback imagePathCallback){
        BitmapMgr mgr = new BitmapMgr();
        mgr.url = url;
        mgr.imagePathCallback = imagePathCallback;
        return mgr;
    }
    
    public static BitmapMgr getInstance(View view, String url, int defid, int failId){
        BitmapMgr mgr = new BitmapMgr();
        mgr.view = view;
        mgr.url = url;
        mgr.defID = defid;
        mgr.failId = failId;
        return mgr;
    }

    /**
     * The same resource serves as both the default and the failure image.
     */
    public static BitmapMgr getInstance(View view, String url, int defid){
        BitmapMgr mgr = new BitmapMgr();
        mgr.view = view;
        mgr.url = url;
        mgr.defID = defid;
        mgr.failId = defid;
        return mgr;
    }
    
    /**设置PreferredConfig*/
    public BitmapMgr setPreferredConfig(Bitmap.Config config) {
        decodeOptions.inPreferredConfig = config;
        return this;
    }

    /**设置是否是背景*/
    public BitmapMgr setBackground(boolean isBG){
        this.isBG = isBG;
        return this;
    }
    
    /**设置加载回调*/
    public BitmapMgr setLoadedCallback(ImageLoadedCallback imageLoadedCallback){
        this.imageLoadedCallback = imageLoadedCallback;
        return this;
    }
    
    /**设置加载回调*/
    public BitmapMgr setPathCallback(ImagePathCallback imagePathCallback){
        this.imagePathCallback = imagePathCallback;
        return this;
    }

    /**设置是否是大图*/
    public BitmapMgr setBigPic(boolean isBigPic) {
        // Big pictures run on BigImageThreadExecutor; all others run on SmallImageThreadPool.
        this.isBigPic = isBigPic;
        return this;
    }
    
    /**是否需要高斯模糊*/
    public BitmapMgr setBlur(boolean isBlur) {
        this.isBlur = isBlur;
        return this;
    }
    
    /**设置图片的分辨率*/
    public BitmapMgr setSize(int width, int height) {
        // Besides setting the decode size, this changes the cache key that getCache looks up.
        this.width = width;
        this.height = height;
        return this;
    }
    
    /**设置加载图片时的动画*/
    public BitmapMgr setAnimation(Animation animation) {
        // Applied only when the ImageView has no animation of its own yet.
        this.imgAnimation = animation;
        return this;
    }
    
    /**剪切成正方形*/
    public BitmapMgr cropSquare() {
        this.isSquare = true;
        return this;
    }
    
    /**设置高斯模糊的分辨率*/
    public BitmapMgr setBlurSize(int width, int height) {
        blurWidth = width;
        blurHeight = height;
        return this;
    }
    
    /**对图片再次处理*/
    public BitmapMgr setDisplayer(BitmapDisplayer displayer){
        this.displayer = displayer;
        return this;
    }
    
    /**禁止自动回收bitmap, 否则默认回收
     * 
     * 一定要根据自己的需要手动决定调用，因为这里返回的bitmap作为cache
     * */
    public BitmapMgr disableAutoRecycle(){
        this.isAutoRecycle = false;
        return this;
    }
    
    /**禁止将返回结果抛到UI线程*/
    public BitmapMgr disableGetOutToUIThread(){
        // Callbacks then run off the UI thread: on a worker if delivery starts on the main thread,
        // otherwise on the current thread.
        this.isGetOutToUIThread = false;
        return this;
    }
    
    /**是否创建缩略图, 默认不创建*/
    public BitmapMgr createThumb(){
        this.isCreateThumb = true;
        return this;
    }
    
    /**如果没有缓存不去从网络加载, 默认会从网络加载*/
    public BitmapMgr notLoadWhenNoCache(){
        // On a cache miss this only skips the immediate failure callback; the file-then-network
        // task is still queued.
        this.isLoadWhenNoCache = false;
        return this;
    }
    
    /**设置成同步模式*/
    public BitmapMgr setSyncMode(){
        // In sync mode the file and network work runs on the thread that calls loadBitmap, which
        // blocks until that work ends.
        this.isSyncMode = true;
        return this;
    }

    /**返回iv的大小*/
    private int[] getSize(View iv) {
        int[] result;
        try {
            int w, h;
            if (iv.getWidth() != 0) {
                w = iv.getWidth();
            } else if (iv.getMeasuredWidth() != 0) {
                w = iv.getMeasuredWidth();
            } else if (iv.getLayoutParams().width != 0) {
                w = iv.getLayoutParams().width;
            } else {
                w = ClientInfo.getInstance().width;
            }

            if (iv.getHeight() != 0) {
                h = iv.getHeight();
            } else if (iv.getMeasuredHeight() != 0) {
                h = iv.getMeasuredHeight();
            } else if (iv.getLayoutParams().height != 0) {
                h = iv.getLayoutParams().height;
            } else {
                h = ClientInfo.getInstance().height;
            }
            result = new int[] { w, h };
        } catch (Exception e) {
            result = new int[] { 0,0 };
        }
        return result;
    }

    private void putView(View view, String url){
        if(view != null){
            synchronized (views) {
                views.put(view, url);
            }
        }   
    }

    private String getViewUrl(View view) {
        if (view == null) {
            return null;
        }
        synchronized (views) {
            return views.get(view);
        }
    }
    
    /**开始加载图片*/
    public void loadBitmap() {
        // An empty or null URL shows the fail resource at once and fires no callbacks.
        if (TextUtils.isEmpty(url)) {
            setImage(view, null, failId, isBG);
        } else {
            // Registered before loading so cb and the background task can check whether the view
            // still wants this URL.
            putView(view, url);
            
            LogUtil.e(TAG, url);
            load();
        }
    }

    /**开始加载任务*/
    @SuppressWarnings("deprecation")
	private void load() {
        if(url == null){
            doCallback(null);
            return ;
        }
        
        //先检查从缓存获取
        ImageBean result = getCache(url, width, height);
        Runnable loadTask = new PriorityRunnable() {
            public void run() {
                //从本地获取
                ImageBean imageBean = getBitmapFromFile(url, width, height);
                // A file or asset that fails to decode falls through to the network.
                if (imageBean == null || imageBean.bitmap == null) {
                    //不是所需的url，直接中止
                    boolean wanted;
                    synchronized (views) {
                        wanted = views.containsValue(url);
                    }
                    // The check passes if any view at all maps to this URL, since containsValue
                    // scans every entry; a load with no view always goes on to the network.
                    if(view != null && !wanted){
                        return;
                    }
                    //从网络中获取
                    imageBean = getBitmapFromNet(url, width, height);
                }
                doCallback(imageBean);
            }
        };

        // A valid cached bitmap is returned at once; otherwise the task runs on the calling thread
        // and delivers the result itself.
        if(isSyncMode){
            if(!isValidBitmap(result)){
                loadTask.run();
            }else{
                doCallback(result);
            }
        }else{
            //如果NoCache不直接从本地获取
            if (isLoadWhenNoCache || isValidBitmap(result)) {
                // Skipped only when notLoadWhenNoCache was called and memory missed; the view then
                // keeps its current image until the task finishes.
                doCallback(result);
                if(isValidBitmap(result)){//有直接返回结果说明从缓存获取到
                    return;
                }
            }   

            //从本地再从网络获取
            ImageThreadExecutor executor;
            // Chosen by setBigPic, so large and small images queue on separate executors.
            if (isBigPic) {
                executor = BigImageThreadExecutor.getInstance();
            } else {
                executor = SmallImageThreadPool.getInstance();
            }
            executor.execute(loadTask);
        }
    }

    /**处理结果并回调, 根据设置决定回调所在线程*/
    private void doCallback(ImageBean imageBean) {
        // The thumbnail and the crop, blur and displayer pass run on the current thread, which is
        // the main thread when a cache hit is delivered from there. Delivery to cb then depends on
        // isGetOutToUIThread and on the current thread.
        createThumb(imageBean);
        ImageBean bean = handleBitmap(imageBean);
        if (isGetOutToUIThread) {
            // Already on the main thread, so cb is called directly instead of posting a message.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cb.onLoad(bean, url);
            } else {
                Message msg = Message.obtain();
                msg.obj = bean;
                handler.sendMessage(msg);
            }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            //当前在UI线程, 抛到子线程回调
            final ImageBean fBean = bean;
            // With UI delivery disabled and the caller on the main thread, the callback is moved
            // onto an image executor.
            ImageThreadExecutor executor;
            if (isBigPic) {
                executor = BigImageThreadExecutor.getInstance();
            } else {
                executor = SmallImageThreadPool.getInstance();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    cb.onLoad(fBean, url);
                }
            });
        } else {
            // Already off the main thread, so cb runs right here.
            cb.onLoad(bean, url);
        }
    }

    /**是否处理返回的Bitmap*/
    private boolean isNeedHanlerBitmap() {
        // True when a square crop, blur or displayer is set.
        return isSquare || isBlur || displayer != null;
    }

    /**检查Bitmap是否可用*/
    private boolean isValidBitmap(ImageBean imageBean) {
        // A recycled bitmap counts as missing, so a cache entry recycled elsewhere leads to a
        // fresh load.
        return imageBean != null && imageBean.bitmap != null && !imageBean.bitmap.isRecycled();
    }
    
    /**处理获取的图片(从本地获取或是从网络获取)
     *@see #isNeedHanlerBitmap
     */
    private ImageBean handleBitmap(ImageBean imageBean) {
        // Path callbacks need a real file. A bean whose path is not absolute, such as a cache hit
        // whose path is the raw http URL, has its bitmap saved to a new file named by the MD5 of
        // the current time.
        if (imagePathCallback != null && isValidBitmap(imageBean) && !TextUtils.isEmpty(imageBean.path) && !imageBean.path.startsWith("/")) {
            imageBean.path = ImageUtils.saveImageToCache(imageBean.bitmap, MD5.toMD5String(System.currentTimeMillis() + ""));
        }
        
        if(isNeedHanlerBitmap() && isValidBitmap(imageBean)){
            // Work is done on a copy so the cached bitmap stays unchanged; if copying returns
            // null, the bean keeps the unprocessed bitmap. The order is crop, then blur, then
            // displayer.
            Bitmap bitmap = ImageUtils.copyBitmap(imageBean.bitmap);
            if (bitmap != null) {
                //先正方形剪切
                if (isSquare) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // The side is the shorter edge, for example 600 for an 800x600 bitmap.
                    w = w <= h ? w : h;
                    bitmap = ImageUtils.squareBitmap(bitmap, w);
                }

                if (isBlur) {
                    bitmap = FastBlur.blur(bitmap, blurWidth, blurHeight);
                }

                //最后displayer的处理
                if (displayer != null) {
                    bitmap = displayer.display(bitmap);
                }

                imageBean.bitmap = bitmap;
            }
        }
        return imageBean;
    }

    /**缓存图片*/
    private void putCache(String url, Bitmap bitmap) {
        // Null or recycled bitmaps are never cached.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmapCache.put(url, bitmap, isAutoRecycle);
        }
    }
    
    /**从缓存获取图片*/
    private ImageBean getCache(String url, int width, int height) {
        // Always returns a bean, whose bitmap is null on a miss; its path is the raw URL, not a
        // file path.
        ImageBean imageBean = new ImageBean();
        imageBean.path = url;
        String imagePath = getCachePath(url, width, height);
        imageBean.bitmap = bitmapCache.get(imagePath);
        return imageBean;
    }

    /**设置需要加载的图片到View并显示*/
    private void setImage(View iv, Bitmap bitmap, int defID, boolean isBG) {
        // A recycled bitmap is treated as null, so the resource image shows instead.
        if (iv != null) {
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap = null;
            }
            if ((iv instanceof ImageView)) {
                ImageView imageView = (ImageView) iv;
                if (imgAnimation != null) {
                    // An animation already on the view is left in place.
                    Animation oldAnimation = imageView.getAnimation();
                    if (oldAnimation == null) {
                        imageView.setAnimation(imgAnimation);
                    }
                }
                if (bitmap == null && defID != 0) {
                    if(isBG){
                        //failId的情况下，如果背景图等于图片图，默认认为是同一张图，只设置到背景，否则分开设置
                        if(failId != 0 && defID == failId && this.defID != defID){
                            imageView.setImageResource(defID);
                        }else{
                            imageView.setBackgroundResource(defID);
                        }
                    }else{
                        imageView.setImageResource(defID);
                    }
                } else if (bitmap != null) {
                    if(isBG){
                        imageView.setBackgroundDrawable(new BitmapDrawable(resources, bitmap));
                    }else{
                        imageView.setImageDrawable(new BitmapDrawable(resources, bitmap));
                    }
                }
            } else{
                // Views other than ImageView always use the background, whatever isBG says.
                if (bitmap == null && defID != 0) {
                    iv.setBackgroundResource(defID);
                } else if (bitmap != null) {
                    iv.setBackgroundDrawable(new BitmapDrawable(resources, bitmap));
                }
            }
        }
    }
    
    /**获取缓存的key*/
    private String getCachePath(String url, int width, int height) {
        if (url.startsWith("http")) {
            url += width + "-" + height;
        } else if (url.startsWith("/")) {
            url += width + "-" + height;
        }
        return url;
    }

    /**从资源中加载*/
    private ImageBean getBitmapFromAssert(String fileName) {
        // Treats the string as an asset name and decodes it at full size with no target size. The
        // bitmap is cached under the bare name and also saved to a cache file, which becomes the
        // path. Any failure leaves a bean with a null bitmap; the stream is closed in finally.
        ImageBean imageBean = new ImageBean();
        InputStream inputStream = null;
        try {
            inputStream = resources.getAssets().open(fileName);
            Bitmap bm = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            putCache(fileName, bm);
            imageBean.bitmap = bm;
            imageBean.path = ImageUtils.saveImageToCache(imageBean.bitmap, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (Exception e) {}
            }
        }
        return imageBean;
    }
    
    /**从文件里读取*/
    private ImageBean getBitmapFromFile(String url, int w, int h) {
        ImageBean imageBean = new ImageBean();
        // Reads the file that getBitmapFromNet saves for this URL, since both use
        // FileUtil.getFileNameByUrl; if nothing was downloaded yet, the decode finds no file.
        if (url.startsWith("http")) {
            imageBean.path = FileUtil.getFileNameByUrl(url);
            imageBean.bitmap = ImageUtils.decodeBitmap(imageBean.path, decodeOptions, w, h);
        } else if (url.startsWith("/")) {
            imageBean.path = url;
            File file = new File(url);
            if(file.exists() && file.isFile()){
                imageBean.bitmap = ImageUtils.decodeBitmap(imageBean.path, decodeOptions, w, h);
            }else{
                imageBean.bitmap = ImageUtils.decodeBitmap(url, decodeOptions, w, h);
            }
        }else if(url.startsWith("file:///")){
            String path = url.replace("file:///", "/");
            imageBean.path = path;
            File file = new File(imageBean.path);
            if(file.exists() && file.isFile()){
                imageBean.bitmap = ImageUtils.decodeBitmap(imageBean.path, decodeOptions, w, h);
            }
        }else {
            imageBean = getBitmapFromAssert(url);//尝试从assert中获取图片
        }
        // Caches under the size-qualified key so the next getCache at the same size hits.
        putCache(getCachePath(url, w, h), imageBean.bitmap);
        return imageBean;
    }

    /**从网络获取*/
    private ImageBean getBitmapFromNet(final String url, final int w, final int h) {
        // Returns null without any network work when the URL fails resolvValidUrl or is already
        // being downloaded.
        synchronized (downloadingCache) {
            if(UrlUtils.resolvValidUrl(url) == null || downloadingCache.contains(url)){
                return null;
            }
        }
        // Absolute local paths are never downloaded.
        if(url.startsWith("/")){
            //本地图不走网络的
            return null;
        }
        
        final ImageBean imageBean = new ImageBean();
        
        synchronized (downloadingCache) {
            // Checked again under the lock, because another thread may have claimed the URL since
            // the first check; add returns false if the URL is already present.
            if (!downloadingCache.add(url)) {
                return null;
            }
        }
        
        Bitmap bitmap = null;
        try {
            bitmap = HttpUtil.loadGetRequest(url, new InputStreamParser<Bitmap>() {

                @Override
                public Bitmap parser(InputStream inputStream) {
                    // Saves the stream to the same file name that getBitmapFromFile looks for,
                    // decodes it at the requested size, and writes the path and bitmap straight
                    // into the bean.
                    String imagePath = FileUtil.getFileNameByUrl(url);
                    imagePath = FileUtil.saveFile(inputStream, imagePath);
                    Bitmap result = ImageUtils.decodeBitmap(imagePath, decodeOptions, w, h);
                    imageBean.path = imagePath;
                    imageBean.bitmap = result;
                    return result;
                }
            });
        } catch (Exception e) {
        }
        
        putCache(url, bitmap);
        
        synchronized (downloadingCache) {
            // Removed after every attempt, success or failure, because exceptions are caught
            // above; a later load can then retry the URL.
            downloadingCache.remove(url);
        }
        
        return imageBean;
    }

    /**网络图片创建更小的缩略图*/
    private void createThumb(ImageBean imageBean) {
        // Only when createThumb was called and the bitmap is valid: an existing thumbnail file for
        // the image path is reused if it decodes.
        if(isCreateThumb && isValidBitmap(imageBean)){
            imageBean.thumbPath = FileUtil.getThumbFileNameByUrl(imageBean.path);
            imageBean.thumbBitmap = ImageUtils.getBitmapByPath(imageBean.thumbPath);
            if(imageBean.thumbBitmap == null){
                // Otherwise a new thumbnail is compressed from the original path and then decoded.
                imageBean.thumbPath = ImageUtils.compressImage(imageBean.path);
                imageBean.thumbBitmap = ImageUtils.getBitmapByPath(imageBean.thumbPath);
            }
        }
    }
    
    /**读取回调*/
    public interface ImageLoadedCallback {
        public void onProgress(int progress, int current, int total);

        /**
         * Runs on the thread doCallback picks; thumbBitmap is null unless createThumb was called.
         */
        public void onSuccess(Bitmap bitmap, Bitmap thumbBitmap);

        public void onFailed();
    }
    
    /**图片路径回调*/
    public interface ImagePathCallback{
        
        /**
         * thumbPath is null unless createThumb was called.
         */
        public void onSuccess(String path, String thumbPath);
        
        public void onFailed();
    }

    /**内部回调*/
    private interface ImageCallback {
        public void onLoad(ImageBean imageBean, String url);
    }
    
    public static void clearCache(){
        // Empties the shared memory cache for every instance; files on disk are not touched.
        bitmapCache.clear();
    }
    
    public static Bitmap getCashBitmap(Resources res, int imgRes, int size) {
        // Returns the resource image scaled to size x size, cached under the id and size, so id 7
        // at size 48 uses key 7_48. If decoding fails it returns null and caches nothing.
        String key = String.valueOf(imgRes) + "_" + String.valueOf(size);
        Bitmap scaleBitmap = bitmapCache.get(key);
        if (scaleBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
            if (bitmap != null) {
                scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size,
                        true);
                bitmapCache.put(key, scaleBitmap);
            }
        }
        return scaleBitmap;
    }

    /**封装返回的bean*/
    private static class ImageBean{
        /**
         * Replaced by the processed copy in handleBitmap when a crop, blur or displayer applies.
         */
        public Bitmap bitmap;
        /**原始图片路径*/
        public String path;
        public Bitmap thumbBitmap;
        /**缩略图图片路径*/
        public String thumbPath;
    }
}
