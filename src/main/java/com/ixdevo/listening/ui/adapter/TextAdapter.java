/*
 * Shows a list of strings in a RecyclerView, with one item_text row per string. The row at
 * selectedPosition gets the accent color and every other row gets gray. setSelectedPosition moves
 * that highlight and asks for both affected rows to be rebound. Taps on rows reach the listener
 * through the click listeners that TextHolder attaches, which read this adapter's listener field.
 */
package com.ixdevo.listening.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevo.listening.R;

import java.util.ArrayList;

public class TextAdapter extends RecyclerView.Adapter {

    ItemClickListener listener;
    ArrayList<String> items;
    Activity activity;
    /**
     * A value of -1 means no row is highlighted, since no bound position ever equals it.
     */
    int selectedPosition = -1;

    public TextAdapter(ArrayList<String> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((TextHolder) holder, position);
    }

    public TextHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        return new TextHolder(this, view);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(TextHolder holder, int position) {
        // Both branches set a color because a recycled holder keeps the color of the row it showed
        // before. Without the else branch, gray rows could stay accent-colored.
        if (position == selectedPosition) {
            holder.label.setTextColor(ContextCompat.getColor(this.activity, R.color.colorAccent));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(this.activity, R.color.gray_7));
        }
        holder.label.setText(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Highlights the new row and redraws the previously highlighted one.
    public void setSelectedPosition(int position) {
        // Equal positions are skipped so that reselecting a row causes no rebinds.
        if (this.selectedPosition != position) {
            int formerlySelectedPosition = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(this.selectedPosition);
            // For example, moving from row 2 to row 5 rebinds row 5 in the accent color and row 2
            // in gray.
            notifyItemChanged(formerlySelectedPosition);
        }
    }

}
