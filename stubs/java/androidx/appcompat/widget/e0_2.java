// Stand-in for AppCompat's AppCompatTextView (minified as e0_2): a plain platform TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class e0_2 extends TextView {
    public e0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
