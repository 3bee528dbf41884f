/*
 * Overrides BaseMemoryCache's reference factory to wrap each bitmap in a WeakReference, which the
 * garbage collector may clear once no strong reference to that bitmap remains.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr.memory.impl;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import www.dapeibuluo.com.dapeibuluo.picmgr.memory.BaseMemoryCache;

/**
 * Memory cache that holds bitmaps through weak references.
 * package：www.dapeibuluo.com.dapeibuluo.picmgr.memory.impl
 */

public class WeakMemoryCache extends BaseMemoryCache {

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }
}
