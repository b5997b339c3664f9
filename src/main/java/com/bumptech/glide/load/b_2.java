/*
 * Reads an image orientation from a rewindable file descriptor, one parser per call, in the same
 * way a_2 reads the type: rewind, wrap in a pooled buffered stream, parse, then release the buffer
 * and rewind in the finally block.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import pool.BufferPool;
import streams.PooledBufferedInputStream;

public final class b_2 implements c.a_2 {
    public final ParcelFileDescriptorRewinder a;
    public final BufferPool b;

    public b_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, BufferPool arrayPool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = arrayPool;
    }

    public final int a(ImageHeaderParser parser) throws IOException {
        PooledBufferedInputStream is = null;
        try {
            is = new PooledBufferedInputStream(new FileInputStream(this.a.rewindAndGet().getFileDescriptor()), this.b);
            // The pool is given to the parser as well as to the stream wrapping the descriptor.
            return parser.getOrientation(is, this.b);
        } finally {
            if (is != null) {
                is.release();
            }
            // Rewind again so the descriptor can be read by the next parser
            this.a.rewindAndGet();
        }
    }
}
