/*
 * Sets a layout's end margin by calling the platform method directly.
 */
package viewcompat;

import android.view.ViewGroup;

public final class MarginSupport {
    private MarginSupport() {
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int marginEnd) {
        params.setMarginEnd(marginEnd);
    }
}
