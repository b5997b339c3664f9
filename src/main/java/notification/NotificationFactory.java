/*
 * All the work happens in the constructor: it picks the builder form by API level, copies the
 * NotificationBuilder's values onto it and attaches the extras bundle, leaving platformBuilder
 * ready for the caller to build from.
 */
package notification;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;

/**
 * Fills a platform Notification.Builder from a NotificationBuilder's values, on channel "default"
 * from API 26.
 */
public final class NotificationFactory {
    public final Notification.Builder platformBuilder;
    public final Bundle extras = new Bundle();

    public NotificationFactory(NotificationBuilder builder) {
        Notification values = builder.notification;
        platformBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(builder.context, "default")
                : new Notification.Builder(builder.context);
        // Each setter returns the same builder, so the chain sets all of these; auto-cancel comes
        // from the FLAG_AUTO_CANCEL bit alone, and no other flag bits are carried over.
        platformBuilder.setSmallIcon(values.icon)
                .setWhen(values.when)
                .setTicker(values.tickerText)
                .setDefaults(values.defaults)
                .setAutoCancel((values.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText)
                .setSubText(builder.subText);
        // Below API 24 the caller copies the extras on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            platformBuilder.setExtras(extras);
        }
    }
}
