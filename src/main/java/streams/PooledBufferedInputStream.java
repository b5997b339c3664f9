package streams;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

import pool.BufferPool;

/**
 * A buffered stream with mark support whose buffer comes from the pool; release() returns it.
 */
public final class PooledBufferedInputStream extends RecyclableBufferedInputStream {
    public PooledBufferedInputStream(InputStream in, BufferPool pool) {
        super(in, pool);
    }
}
