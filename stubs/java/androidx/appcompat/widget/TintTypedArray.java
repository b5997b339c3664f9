// Stand-in for AppCompat's TintTypedArray with the minified getters this project calls:
// j = getInt, g = getDrawable, l = getResourceId. It reads through the platform TypedArray.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TintTypedArray {
    private final TypedArray array;

    private TintTypedArray(TypedArray array) {
        this.array = array;
    }

    public static TintTypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs) {
        return new TintTypedArray(context.obtainStyledAttributes(set, attrs));
    }

    public boolean hasValue(int index) {
        return array.hasValue(index);
    }

    public CharSequence getText(int index) {
        return array.getText(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return array.getBoolean(index, defValue);
    }

    /**
     * AppCompat's TintTypedArray loads resource references here and in g through
     * AppCompatResources; this stub reads the platform TypedArray directly.
     */
    public ColorStateList getColorStateList(int index) {
        return array.getColorStateList(index);
    }

    public int j(int index, int defValue) {
        return array.getInt(index, defValue);
    }

    public Drawable g(int index) {
        return array.getDrawable(index);
    }

    public int l(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }
}
