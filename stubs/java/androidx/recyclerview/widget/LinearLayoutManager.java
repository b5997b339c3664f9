// Stand-in for AndroidX LinearLayoutManager: RecyclerView's stand-in lays rows out vertically itself,
// whatever the orientation.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(int orientation) {
    }
}
