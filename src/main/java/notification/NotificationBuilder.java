/*
 * Plain field bag: callers set icon, ticker, flags and the like on notification and the three
 * texts directly, and NotificationFactory reads them.
 */
package notification;

import android.app.Notification;
import android.content.Context;

/**
 * Holds a notification's values until NotificationFactory builds it.
 */
public final class NotificationBuilder {
    private static final int MAX_LENGTH = 5120;

    public final Context context;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    /**
     * Caps a text at 5120 characters.
     */
    public static CharSequence limitLength(CharSequence text) {
        // A null text is returned as null; a 6000-character text comes back as its first 5120
        // characters.
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }
}
