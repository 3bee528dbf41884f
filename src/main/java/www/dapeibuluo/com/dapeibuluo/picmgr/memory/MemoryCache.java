/*
 * Defines the bitmap memory cache contract: store, fetch and remove bitmaps by string key, list
 * the keys, and clear everything.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr.memory;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * 内部缓存Memory缓存基类
 * package：www.dapeibuluo.com.dapeibuluo.picmgr.memory
 */

public interface MemoryCache {
    boolean put(String key, Bitmap value);

    Bitmap get(String key);

    Bitmap remove(String key);

    Collection<String> keys();

    void clear();
}
