/*
 * Binds the dialog's labels to radio rows. The checked row lives in selectedPosition rather than
 * in the RadioButton, so recycled rows are rechecked from it on each bind. A tap rebinds every row
 * so the old choice unchecks.
 */
package com.app.yanistv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.yanistv.R;
import com.app.yanistv.utils.Constant;

import java.util.List;

/**
 * The settings dialogs' single-choice list. Choosing a row sets every Constant.selected*Position:
 * each dialog reads its own.
 */
public class AdapterViewType extends RecyclerView.Adapter<AdapterViewType.ViewHolder> {

    Context context;
    List<String> items;
    /**
     * -1 matches no position, so a fresh adapter binds every row unchecked.
     */
    int selectedPosition = -1;

    public AdapterViewType(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps the whole list and rebinds. selectedPosition is kept, so it may now point at a
     * different label or past the end.
     */
    public void setListData(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.radioButton.setText(items.get(position));
        holder.radioButton.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(view -> {
            // Read at tap time rather than the bound position, since rows can move. It is
            // RecyclerView.NO_POSITION (-1) while the list is being updated.
            selectedPosition = holder.getBindingAdapterPosition();
            Constant.selectedChannelPosition = selectedPosition;
            Constant.selectedCategoryPosition = selectedPosition;
            Constant.selectedPlayerModePosition = selectedPosition;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton;

        public ViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.radio_view_type);
        }
    }

}
