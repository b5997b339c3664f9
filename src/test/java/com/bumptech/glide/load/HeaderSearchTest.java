/*
 * Robolectric tests that pass lists of header parsers and small JPEG and PNG samples, as streams,
 * byte buffers and file descriptors, to the static calls on c. They check the orientation and
 * image type returned, how often fake parsers that read but conclude nothing are called, and that
 * the buffer's position is back at zero afterwards.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.BufferPool;

@RunWith(RobolectricTestRunner.class)
public class HeaderSearchTest {
    /** A JPEG whose EXIF segment gives orientation 6. */
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0x00, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);
    /** A PNG signature and the header of an RGB image without alpha. */
    private static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);

    /**
     * JUnit makes a new instance per test, so each test gets a fresh pool.
     */
    private final BufferPool pool = new BufferPool();
    private final ImageHeaderParser parser = new DefaultImageHeaderParser();

    /**
     * Casts each int to byte, keeping the low eight bits, so 0xFF is stored as -1 and the samples
     * can be written with values above 127.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /** A parser that reads the first four bytes and concludes nothing; calls[0] counts its calls. */
    private static ImageHeaderParser inconclusive(int[] calls) {
        // The proxy sends every interface method through one handler, which treats the first
        // argument as the source.
        return (ImageHeaderParser) Proxy.newProxyInstance(ImageHeaderParser.class.getClassLoader(),
                new Class<?>[] {ImageHeaderParser.class}, (proxy, method, args) -> {
                    calls[0]++;
                    // Consumes four bytes from either source form, so a source not rewound between
                    // parsers would reach the next one shifted by four.
                    if (args[0] instanceof InputStream) {
                        ((InputStream) args[0]).read(new byte[4]);
                    } else {
                        ((ByteBuffer) args[0]).getInt();
                    }
                    // -1 answers the int methods; any other return type gets UNKNOWN.
                    return method.getReturnType() == int.class ? -1 : ImageType.UNKNOWN;
                });
    }

    /** A stream without mark support. */
    private static InputStream unmarkable(byte[] bytes) {
        // Rules out any help from mark and reset on the caller's stream.
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void streamAndBufferSearchesGiveOrientationAndType() throws Exception {
        assertEquals(6, c.a(List.of(parser), unmarkable(JPEG), pool));
        assertEquals(ImageType.JPEG, c.c(List.of(parser), unmarkable(JPEG), pool));
        assertEquals(ImageType.PNG, c.c(List.of(parser), new ByteArrayInputStream(PNG), pool));
        assertEquals(ImageType.PNG, c.d(List.of(parser), ByteBuffer.wrap(PNG)));
    }

    @Test
    public void nullSourcesAndInconclusiveParsersGiveUnknown() throws Exception {
        int[] calls = {0};
        // Null sources are expected to give -1 or UNKNOWN without any error.
        assertEquals(-1, c.a(List.of(parser), null, pool));
        assertEquals(ImageType.UNKNOWN, c.c(List.of(parser), null, pool));
        assertEquals(ImageType.UNKNOWN, c.d(List.of(parser), null));
        assertEquals(-1, c.a(List.of(inconclusive(calls)), new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageType.UNKNOWN, c.d(List.of(inconclusive(calls)), ByteBuffer.wrap(PNG)));
        // Two calls, one per search given an inconclusive parser, so neither search consulted it
        // more than once.
        assertEquals(2, calls[0]);
    }

    @Test
    public void eachParserStartsAtTheBeginningAndTheFirstConclusiveOneWins() throws Exception {
        int[] before = {0};
        int[] after = {0};
        ByteBuffer buffer = ByteBuffer.wrap(PNG);
        // Each search lists an inconclusive parser before the real one and another after it.
        assertEquals(6, c.a(List.of(inconclusive(before), parser, inconclusive(after)), unmarkable(JPEG), pool));
        assertEquals(ImageType.JPEG, c.c(List.of(inconclusive(before), parser, inconclusive(after)), unmarkable(JPEG), pool));
        assertEquals(ImageType.PNG, c.d(List.of(inconclusive(before), parser, inconclusive(after)), buffer));
        // The inconclusive parser advanced the buffer by four, so this requires the position to be
        // restored.
        assertEquals(0, buffer.position());
        // Three calls, one per search; after stays at 0, so no parser past the conclusive one is
        // run.
        assertEquals(3, before[0]);
        assertEquals(0, after[0]);
    }

    /** Robolectric does not really rewind a file descriptor, so each search gets one parser. */
    @Test
    public void fileDescriptorSearchesGiveOrientationAndType() throws Exception {
        // A real temporary file, since ParcelFileDescriptor.open needs one; two descriptors are
        // opened so each search has its own.
        File file = File.createTempFile("image", ".jpg");
        Files.write(file.toPath(), JPEG);
        try (ParcelFileDescriptor first = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             ParcelFileDescriptor second = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
            assertEquals(6, c.b(List.of(parser), new b_2(new ParcelFileDescriptorRewinder(first), pool)));
            assertEquals(ImageType.JPEG, c.e(List.of(parser), new a_2(new ParcelFileDescriptorRewinder(second), pool)));
        } finally {
            file.delete();
        }
    }
}
