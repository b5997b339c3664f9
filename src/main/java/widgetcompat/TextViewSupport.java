/*
 * Applies a text appearance style resource through the platform TextView method.
 */
package widgetcompat;

import android.widget.TextView;

public final class TextViewSupport {
    private TextViewSupport() {
    }

    public static void setTextAppearance(TextView textView, int resId) {
        textView.setTextAppearance(resId);
    }
}
