/*
 * Shows a fixed array of strings as item_word rows in a RecyclerView, with one row per array
 * element. Each WordHolder attaches its own click listeners, and those listeners read this
 * adapter's listener field when a row is tapped or long-pressed.
 */
package com.ixdevo.listening.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevo.listening.R;

public class WordAdapter extends RecyclerView.Adapter {

    /**
     * This stays null until setListener is called, and the click listeners skip their callback
     * while it is null.
     */
    ItemClickListener listener;
    String[] words;
    Activity activity;

    public WordAdapter(String[] words, Activity activity) {
        this.words = words;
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
        bindHolder((WordHolder) holder, position);
    }

    public WordHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word, parent, false);
        return new WordHolder(this, view);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(WordHolder holder, int position) {
        // The position comes from RecyclerView and stays below getItemCount, which keeps this
        // array access in range.
        holder.label.setText(words[position]);
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows, so no holders are bound.
        return words.length;
    }

}
