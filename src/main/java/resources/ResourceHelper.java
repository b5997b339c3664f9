package resources;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.TintTypedArray;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    /**
     * True when the user's font scale is 1.3 or more.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Loads a referenced colour state list through the context, else reads the value itself.
     */
    public static ColorStateList getColorStateList(Context context, TintTypedArray attributes, int index) {
        int id = attributes.l(index, 0);
        return id != 0 ? context.getColorStateList(id) : attributes.getColorStateList(index);
    }
}
