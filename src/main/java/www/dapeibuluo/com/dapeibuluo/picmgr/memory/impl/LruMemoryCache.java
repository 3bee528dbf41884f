/*
 * Keeps decoded bitmaps under string keys in an access-ordered LinkedHashMap and keeps a running
 * byte total in size. Whenever that total passes maxSize, entries are evicted from the least
 * recently used end. put adds the new bitmap's bytes, subtracts any bitmap it replaces, and then
 * trims. remove and clear keep the total in step with the map. Every public method is synchronized
 * on the cache, so size and the map always change together.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr.memory.impl;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import www.dapeibuluo.com.dapeibuluo.picmgr.memory.MemoryCache;

/**
 * 强引用 LRU 缓存：总字节数超过 maxSize 时淘汰最久未使用的图片
 */
public class LruMemoryCache implements MemoryCache {

    /**
     * The third argument true orders iteration from least to most recently accessed, so a get also
     * counts as a use, and trimToSize removes entries from the front of that order.
     */
    private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>(0, 0.75f, true);
    private final int maxSize;
    private int size;

    /**
     * @param maxSize 最大字节数
     */
    public LruMemoryCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized Bitmap get(String key) {
        return map.get(key);
    }

    @Override
    public synchronized boolean put(String key, Bitmap value) {
        // The new bytes are added before the map is updated, and a replaced bitmap's bytes are
        // taken off afterwards. Re-putting the same key therefore nets out to the difference
        // between the two sizes.
        size += sizeOf(value);
        Bitmap previous = map.put(key, value);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        // Example: with maxSize 1000, two entries of 400 and then a put of 300 give a size of
        // 1100, so the oldest 400 is dropped, leaving 700. A single bitmap larger than maxSize is
        // evicted as well, once everything older has gone.
        trimToSize(maxSize);
        return true;
    }

    @Override
    public synchronized Bitmap remove(String key) {
        Bitmap previous = map.remove(key);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        return previous;
    }

    @Override
    public synchronized Collection<String> keys() {
        return new ArrayList<>(map.keySet());
    }

    @Override
    public synchronized void clear() {
        // With a limit of -1, size > max stays true while any entry remains, because sizes never
        // go negative, so every entry is removed.
        trimToSize(-1);
    }

    private void trimToSize(int max) {
        Iterator<Map.Entry<String, Bitmap>> iterator = map.entrySet().iterator();
        while (size > max && iterator.hasNext()) {
            Map.Entry<String, Bitmap> eldest = iterator.next();
            size -= sizeOf(eldest.getValue());
            iterator.remove();
        }
    }

    private static int sizeOf(Bitmap value) {
        // Bytes per row times the number of rows. Example: a 100x50 ARGB_8888 bitmap has 400 bytes
        // per row, so it counts as 400 * 50 = 20000.
        return value.getRowBytes() * value.getHeight();
    }
}
