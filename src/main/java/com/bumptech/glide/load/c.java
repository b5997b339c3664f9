/*
 * Runs a list of image header parsers in order against one source and returns the first definite
 * answer, meaning an orientation other than -1 or a type other than UNKNOWN. A stream is marked
 * once and reset after each parser. A ByteBuffer is rewound after each parser. Descriptor sources
 * go through the a_2 and b_2 readers, which rewind the descriptor themselves.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.BufferPool;
import streams.PooledBufferedInputStream;

public final class c {

    /**
     * Returns the first orientation other than -1, trying parsers in list order; it returns -1
     * when the stream is null, the list is empty or no parser finds an orientation.
     */
    public static int a(List<ImageHeaderParser> parsers, InputStream is, BufferPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        InputStream is2 = is;
        // A stream without mark support is wrapped in a pooled buffered stream so that the single
        // mark below can be returned to.
        if (!is2.markSupported()) {
            is2 = new PooledBufferedInputStream(is2, byteArrayPool);
        }
        // Each parser may read up to 5 MB before the stream is reset
        is2.mark(5242880);
        int size = parsers.size();
        int orientation = -1;
        int i = 0;
        while (i < size) {
            ImageHeaderParser parser = parsers.get(i);
            i++;
            try {
                orientation = parser.getOrientation(is2, byteArrayPool);
                if (orientation != -1) {
                    break;
                }
            } finally {
                // Resetting in finally returns to the mark even when the parser throws or a result
                // ends the loop, so each parser, and the caller, starts at the same byte.
                is2.reset();
            }
        }
        return orientation;
    }

    /**
     * Same loop as a, but for the image type: the first result other than UNKNOWN wins, otherwise
     * UNKNOWN is returned.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, InputStream is, BufferPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream is2 = is;
        if (!is2.markSupported()) {
            is2 = new PooledBufferedInputStream(is2, byteArrayPool);
        }
        // Each parser may read up to 5 MB before the stream is reset
        is2.mark(5242880);
        int size = parsers.size();
        int i = 0;
        while (i < size) {
            ImageHeaderParser parser = parsers.get(i);
            i++;
            try {
                ImageHeaderParser.ImageType parseType = parser.getType(is2);
                if (parseType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return parseType;
                }
            } finally {
                is2.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * ByteBuffer variant: the buffer is rewound after every parser, including the one whose result
     * is returned.
     */
    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        int i = 0;
        while (i < size) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                i++;
                ImageHeaderParser.ImageType parseType = parser.getType(buffer);
                if (parseType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return parseType;
                }
            } finally {
                util.BufferUtils.rewind(buffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public interface a_2 {
    }

    public interface b_2 {
    }

    /**
     * The reader is cast to the b_2 class, so any other a_2 implementation fails with
     * ClassCastException; each call rewinds the descriptor before parsing.
     */
    public static int b(List<ImageHeaderParser> parsers, a_2 reader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = ((com.bumptech.glide.load.b_2) reader).a(parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Counterpart of b for the image type, casting the reader to the a_2 class.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, b_2 reader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.a_2) reader).a(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
