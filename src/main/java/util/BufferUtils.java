package util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferUtils {
    private BufferUtils() {
    }

    /**
     * Sets the position back to 0, through Buffer so that the call links on every Java version.
     */
    public static void rewind(ByteBuffer buffer) {
        ((Buffer) buffer).rewind();
    }
}
