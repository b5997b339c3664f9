/*
 * An IOException that carries the MIME type and URL of a response whose content type was not
 * handled; toString adds both to the fixed message.
 */
package net;

import java.io.IOException;

public final class ContentTypeException extends IOException {
    public String mimeType;
    public String url;

    public ContentTypeException(String mimeType, String url) {
        super("Unhandled content type. Must be text/*, application/xml, or application/*+xml");
        this.mimeType = mimeType;
        this.url = url;
    }

    @Override
    public final String toString() {
        return super.toString()+". Mimetype="+this.mimeType+", URL="+this.url;
    }
}
