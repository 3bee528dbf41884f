/*
 * Combines two bitmap caches behind the MulMemoryCache interface: a WeakMemoryCache and an
 * LruMemoryCache constructed with maxSize. Writes pick one part through the isweak flag. Reads
 * check the weak part first and fall back to the LRU part. Removal and clearing touch both parts.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr.memory.impl;

import android.graphics.Bitmap;

import java.util.Collection;

import www.dapeibuluo.com.dapeibuluo.picmgr.memory.MulMemoryCache;

/**
 * package：www.dapeibuluo.com.dapeibuluo.picmgr.memory.impl
 */

public class LruWeakMemoryCache implements MulMemoryCache {

    private LruMemoryCache lruCache;

    private WeakMemoryCache weakCache;

    public LruWeakMemoryCache(int maxSize) {
        // Rejects zero or negative sizes before either part is built; for example, new
        // LruWeakMemoryCache(0) throws.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.lruCache = new LruMemoryCache(maxSize);
        this.weakCache = new WeakMemoryCache();
    }

    @Override
    public boolean put(String key, Bitmap value, boolean isweak) {
        if (isweak) {
            weakCache.put(key,value);
        } else {
            // A strong put first drops any weak copy of the key, so get, which reads the weak part
            // first, returns this new bitmap rather than an older weak one.
            weakCache.remove(key);
            lruCache.put(key,value);
        }
        // Always reports success; the result of each part's put is ignored.
        return true;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Without a flag, bitmaps go to the weak part.
        return put(key,value,true);
    }

    @Override
    public Bitmap get(String key) {
        Bitmap bitmap = weakCache.get(key);
        if( bitmap == null){
            bitmap = lruCache.get(key);
        }
        return bitmap;
    }

    @Override
    public Bitmap remove(String key) {
        // Both parts are cleared of the key; the weak entry is returned when present.
        Bitmap bitmap = weakCache.remove(key);
        Bitmap lruBitmap = lruCache.remove(key);
        if( bitmap == null){
            bitmap = lruBitmap;
        }
        return bitmap;
    }

    @Override
    public Collection<String> keys() {
        // Listing keys is not offered; callers get an UnsupportedOperationException.
        throw new UnsupportedOperationException("not support ");
    }

    @Override
    public void clear() {
        this.lruCache.clear();
        this.weakCache.clear();
    }
}
