/*
 * Performs one uncached HTTP GET, checks status and content type before reading, reads the whole
 * body into memory and returns it as a Page that keeps the connection's URL and the chosen
 * encoding. The connection is disconnected in finally, whether the checks pass or throw.
 */
package net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a page by GET. Refuses an answer that is not 2xx, or whose content type is not text/*,
 * application/xml or application/*+xml.
 */
public final class GetRequest implements Source.Request {
    /**
     * Whole-string, case-insensitive match: "text/plain; charset=UTF-8" and "application/rss+xml"
     * pass, while "image/png" and "application/json" fail.
     */
    private static final Pattern ACCEPTED_TYPE = Pattern.compile("(?i)(text/[^;]*|application/([^;]*\\+)?xml)\\s*(;.*)?");
    /**
     * Captures the name up to a quote, semicolon or space: for 'text/html; charset="ISO-8859-1"'
     * group 1 is ISO-8859-1.
     */
    private static final Pattern CHARSET = Pattern.compile("(?i)charset=\"?([^\";\\s]+)");

    public final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public Source.Payload execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(false);
        try {
            int status = connection.getResponseCode();
            // Any status outside 200 through 299, such as 404 or 304, throws before the body is
            // read.
            if (status < 200 || status >= 300) {
                throw new HttpStatusException(status, url);
            }
            String contentType = connection.getContentType();
            // A missing Content-Type header is let through rather than refused.
            if (contentType != null && !ACCEPTED_TYPE.matcher(contentType).matches()) {
                throw new ContentTypeException(contentType, url);
            }
            Matcher charset = CHARSET.matcher(contentType == null ? "" : contentType);
            // With no charset parameter, or no header at all, the body is decoded as UTF-8.
            String encoding = charset.find() ? charset.group(1) : "UTF-8";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            // cached is taken from the connection, which was set not to use caches above.
            return new Page(connection.getURL().toString(), connection.getUseCaches(), encoding, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }

    private static final class Page implements Source.Payload {
        private final String sourceUrl;
        private final boolean cached;
        private final String encoding;
        private final byte[] body;

        Page(String sourceUrl, boolean cached, String encoding, byte[] body) {
            this.sourceUrl = sourceUrl;
            this.cached = cached;
            this.encoding = encoding;
            this.body = body;
        }

        @Override
        public String getSourceUrl() {
            return sourceUrl;
        }

        @Override
        public boolean isCached() {
            return cached;
        }

        @Override
        public String getEncoding() {
            return encoding;
        }

        @Override
        public InputStream openStream() {
            // Each call returns a new stream from the start of the same bytes.
            return new ByteArrayInputStream(body);
        }

        @Override
        public String value() {
            // An encoding name the platform does not know makes Charset.forName throw here, not in
            // execute.
            return new String(body, Charset.forName(encoding));
        }
    }
}
