package www.dapeibuluo.com.dapeibuluo.picmgr.memory;

import android.graphics.Bitmap;

/**
 * Memory cache that can keep a bitmap either weakly or strongly.
 * package：www.dapeibuluo.com.dapeibuluo.picmgr.memory
 */

public interface MulMemoryCache extends MemoryCache  {
    /**
     * isweak picks the holding style: true keeps the bitmap weakly, false keeps it strongly.
     */
    boolean put(String key, Bitmap value, boolean isweak);
}
