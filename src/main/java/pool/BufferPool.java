/*
 * Forwards every ArrayPool call unchanged to one private LruArrayPool, so that pool's limits and
 * eviction decide what is reused; users share buffers only if they share the same BufferPool
 * instance.
 */
package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/**
 * The byte-array pool that the header parsers and streams share; Glide's LruArrayPool does the work.
 */
public final class BufferPool implements ArrayPool {
    private final LruArrayPool pool = new LruArrayPool();

    @Override
    @Deprecated
    public <T> void put(T array, Class<T> arrayClass) {
        // Kept because the ArrayPool interface still declares this deprecated form.
        pool.put(array, arrayClass);
    }

    @Override
    public <T> void put(T array) {
        pool.put(array);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return pool.getExact(size, arrayClass);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
