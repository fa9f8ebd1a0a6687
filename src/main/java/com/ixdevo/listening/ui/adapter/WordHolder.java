/*
 * Holds the label of one word row. When the row is created, it attaches click and long-click
 * listeners that report this holder's position through the adapter's listener.
 */
package com.ixdevo.listening.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.listening.R;

public class WordHolder extends RecyclerView.ViewHolder {

    public TextView label;

    final WordAdapter adapter;

    public WordHolder(WordAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // The item_word layout must contain tv_text; otherwise label is null and bindHolder fails.
        this.label = (TextView) itemView.findViewById(R.id.tv_text);

        itemView.setOnClickListener(new WordClickListener(this, adapter));
        itemView.setOnLongClickListener(new WordLongClickListener(this, adapter));
    }
}
