/*
 * Static pass-throughs to platform View methods for the accessibility live region and
 * start-relative padding.
 */
package viewcompat;

import android.view.View;

/**
 * View calls on the platform API.
 */
public final class ViewSupport {
    private ViewSupport() {
    }

    public static final class AccessibilityImpl {
        public static void setLiveRegion(View view, int mode) {
            view.setAccessibilityLiveRegion(mode);
        }
    }

    public static final class PaddingImpl {
        public static int getPaddingStart(View view) {
            return view.getPaddingStart();
        }

        /**
         * Start and end follow layout direction: in a right-to-left layout start is the right
         * edge.
         */
        public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }
}
