/*
 * An IOException that carries the HTTP status code and URL of a failed fetch; toString adds both
 * to the fixed message.
 */
package net;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public int statusCode;
    public String url;

    public HttpStatusException(int statusCode, String url) {
        super("HTTP error fetching URL");
        this.statusCode = statusCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        return super.toString()+". Status="+this.statusCode+", URL="+this.url;
    }
}
