/*
 * Runnable that scrolls the list held by a ListController to a fixed adapter position.
 */
package iplist;

/**
 * Scrolls the list to a position when run.
 */
public final class ScrollTask implements Runnable {
    public final ListController listController;
    public final int position;

    public ScrollTask(ListController listController, int position) {
        this.listController = listController;
        this.position = position;
    }

    @Override
    public void run() {
        // recyclerView is read only now, so it must be set by the time this runs, not when the
        // task is made.
        listController.recyclerView.scrollToPosition(position);
    }
}
