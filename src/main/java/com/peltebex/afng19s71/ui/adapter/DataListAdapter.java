/*
 * Shows ScenicSpotVO items as plain text rows and hands a tapped one to an OnItemClick. setData
 * swaps in a new list and redraws. Each bind writes the name, with a VIP suffix for flagged spots,
 * and sets a click listener for that item. TextHolder is a bare holder that
 * MainTccRecyclerViewAdapter reuses.
 */
package com.peltebex.afng19s71.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltebex.afng19s71.net.common.vo.ScenicSpotVO;
import com.peltebex.afng19s71.ui.TextActivity;

import java.util.ArrayList;
import java.util.List;

public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.TextHolder> {

    public interface OnItemClick {
        void onClick(ScenicSpotVO vo);
    }

    private final OnItemClick click;
    /**
     * Starts empty, so getItemCount works before setData. setData keeps the caller's list object
     * itself, and a null list makes getItemCount throw.
     */
    private List<ScenicSpotVO> data = new ArrayList<>();

    public DataListAdapter(OnItemClick click) {
        this.click = click;
    }

    public void setData(List<ScenicSpotVO> data) {
        this.data = data;
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(TextActivity.textView(parent.getContext(), ""));
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        ScenicSpotVO vo = data.get(position);
        ((TextView) holder.itemView).setText(vo.isVip() ? vo.getName() + " VIP" : vo.getName());
        // The listener is set on each bind, so a recycled row reports the item it shows now.
        holder.itemView.setOnClickListener(v -> click.onClick(vo));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
