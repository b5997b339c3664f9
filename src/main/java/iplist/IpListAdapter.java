/*
 * RecyclerView adapter over a caller-owned list of IpItem: it creates each row from layoutRes,
 * caches the row's record TextView in a Holder, and binds text by position.
 */
package iplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetia.ipcheck.R;

import java.util.ArrayList;

/**
 * Each row inflates layoutRes and shows its IpItem's record.
 */
public final class IpListAdapter extends RecyclerView.Adapter<IpListAdapter.Holder> {
    public final Context context;
    public final int layoutRes;
    /**
     * Held by reference, so the caller's later edits show only after the adapter is notified of
     * them.
     */
    public final ArrayList<IpItem> items;

    public IpListAdapter(Context context, int layoutRes, ArrayList<IpItem> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // adding to RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.record.setText(items.get(position).record);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView record;

        public Holder(View itemView) {
            super(itemView);
            // layoutRes must contain a TextView with id record; it is looked up once here rather
            // than on every bind.
            record = itemView.findViewById(R.id.record);
        }
    }
}
