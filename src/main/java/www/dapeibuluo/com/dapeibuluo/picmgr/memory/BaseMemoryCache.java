/*
 * Stores each bitmap in a synchronized map inside a Reference made by the subclass, so a bitmap
 * may be collected while its key stays in the map.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr.memory;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 通过 Reference 持有 Bitmap 的缓存，引用方式由子类的 createReference 决定
 */
public abstract class BaseMemoryCache implements MemoryCache {

    private final Map<String, Reference<Bitmap>> softMap = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = softMap.get(key);
        // null means either the key is missing or the bitmap was already collected; callers cannot
        // tell which.
        return reference == null ? null : reference.get();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Replaces any entry for the same key and always reports success.
        softMap.put(key, createReference(value));
        return true;
    }

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> reference = softMap.remove(key);
        return reference == null ? null : reference.get();
    }

    @Override
    public Collection<String> keys() {
        // Copying a synchronizedMap's keySet requires holding the map's lock, and the copy lets
        // callers iterate without holding it.
        synchronized (softMap) {
            return new HashSet<>(softMap.keySet());
        }
    }

    @Override
    public void clear() {
        softMap.clear();
    }

    protected abstract Reference<Bitmap> createReference(Bitmap value);
}
