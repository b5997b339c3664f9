package textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The start icon's tint and listeners.
 */
final class IconViewHelper {
    private IconViewHelper() {
    }

    /**
     * The icon stays hidden until a drawable is set.
     */
    static void prepareIcon(CheckableImageButton icon) {
        icon.setVisibility(View.GONE);
    }

    static void applyIconTint(TextInputLayout layout, CheckableImageButton icon, ColorStateList tint, PorterDuff.Mode mode) {
        Drawable drawable = icon.getDrawable();
        if (drawable == null) {
            return;
        }
        if (tint != null) {
            drawable.mutate().setTintList(tint);
        }
        if (mode != null) {
            drawable.mutate().setTintMode(mode);
        }
    }

    /**
     * Tints the icon with the colour for the field's current state.
     */
    static void refreshIconTint(TextInputLayout layout, CheckableImageButton icon, ColorStateList tint) {
        Drawable drawable = icon.getDrawable();
        if (drawable != null && tint != null) {
            drawable.mutate().setTint(tint.getColorForState(layout.getDrawableState(), tint.getDefaultColor()));
        }
    }

    /**
     * The long-click listener is the one already set, kept along with the new click listener.
     */
    static void setIconOnClickListener(CheckableImageButton icon, View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        icon.setOnClickListener(listener);
        updateClickable(icon, longClickListener);
    }

    static void setIconOnLongClickListener(CheckableImageButton icon, View.OnLongClickListener longClickListener) {
        icon.setOnLongClickListener(longClickListener);
        updateClickable(icon, longClickListener);
    }

    /**
     * An icon without a click listener is neither clickable nor focusable.
     */
    private static void updateClickable(CheckableImageButton icon, View.OnLongClickListener longClickListener) {
        boolean clickable = icon.hasOnClickListeners();
        icon.setClickable(clickable);
        icon.setFocusable(clickable);
        icon.setLongClickable(longClickListener != null);
    }
}
