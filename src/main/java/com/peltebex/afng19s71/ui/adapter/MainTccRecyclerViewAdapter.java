/*
 * Shows AMap PoiItem entries as text rows, each with its title and distance in metres, reusing
 * DataListAdapter.TextHolder. A tap reports the row's current adapter position to an
 * OnItemClickListener. The caller must set that listener before any row is tapped.
 */
package com.peltebex.afng19s71.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.peltebex.afng19s71.ui.TextActivity;

import java.util.List;

public class MainTccRecyclerViewAdapter extends RecyclerView.Adapter<DataListAdapter.TextHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Kept by reference, so the rows follow the caller's list once the caller notifies.
     */
    private final List<PoiItem> list;
    private OnItemClickListener onItemClickListener;

    public MainTccRecyclerViewAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public DataListAdapter.TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataListAdapter.TextHolder(TextActivity.textView(context, ""));
    }

    @Override
    public void onBindViewHolder(@NonNull DataListAdapter.TextHolder holder, int position) {
        PoiItem item = list.get(position);
        ((TextView) holder.itemView).setText(item.getTitle() + " " + item.getDistance() + "米");
        // The position is read at click time, so it stays correct after rows move; a row being
        // removed gives NO_POSITION, which is -1.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
