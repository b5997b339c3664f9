// Stand-in for AndroidX DividerItemDecoration (minified as l): the theme's list divider between rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class l extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public l(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public int getItemOffset() {
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // The real DividerItemDecoration offsets and draws a divider below every row, the last
        // included; this skips the last.
        for (int i = 0; divider != null && i < parent.getChildCount() - 1; i++) {
            int top = parent.getChildAt(i).getBottom();
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + getItemOffset());
            divider.draw(canvas);
        }
    }
}
