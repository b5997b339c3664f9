// Stand-in for AndroidX RecyclerView with the minified members this app calls (ItemAnimator.f, Adapter.c(), g()).
// It binds every row, lays them out one under another with the decoration between rows, and scrolls; no animation.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    private final ItemAnimator itemAnimator = new ItemAnimator();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    /** Adds an item decoration. */
    public void g(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /**
     * The real RecyclerView accepts a null adapter to clear its rows; this one dereferences it and
     * throws.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Scrolls so that the row at position is at the top, as far as the content allows. */
    public void scrollToPosition(int position) {
        // The real RecyclerView passes this to its layout manager; here the manager is ignored and
        // the offset is clamped to the content.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        int bottom = getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom();
        scrollTo(0, Math.max(0, Math.min(getChildAt(position).getTop() - getPaddingTop(), bottom - getHeight())));
    }

    @SuppressWarnings("unchecked")
    void bindAll() {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row is created and bound with view type 0, whereas the real RecyclerView
            // creates only visible rows and asks the adapter for types.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    private int gap() {
        int gap = 0;
        for (ItemDecoration decoration : decorations) {
            gap += decoration.getItemOffset();
        }
        return gap;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = getPaddingTop() + getPaddingBottom() + gap() * Math.max(0, getChildCount() - 1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int gap = gap();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + gap;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    public static class ItemAnimator {
        /** Change duration in ms; the stand-in does not animate. */
        public long f = 250L;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** The data changed: every row is bound again. */
        public final void c() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        /** Space left below each row but the last. */
        public abstract int getItemOffset();

        public abstract void onDraw(Canvas canvas, RecyclerView parent);
    }
}
