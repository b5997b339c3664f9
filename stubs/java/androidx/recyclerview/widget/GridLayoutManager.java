// Stand-in for AndroidX GridLayoutManager: one span, laid out as a vertical list whatever spanCount is.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(1);
    }
}
