/*
 * Nested contracts: an empty builder interface bound to its own subtype, a request extending it,
 * and a payload that exposes its URL, cache flag, encoding, stream and value.
 */
package net;

import java.io.InputStream;

public interface Source {

    public interface Builder<T extends Builder> {
    }

    interface Request extends Builder<Request> {
    }

    interface Payload {
        String getSourceUrl();

        boolean isCached();

        String getEncoding();

        InputStream openStream();

        String value();
    }
}
