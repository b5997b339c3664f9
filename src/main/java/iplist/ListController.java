package iplist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's parts. layoutManager stays null until the list is set up.
 */
public final class ListController {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
}
