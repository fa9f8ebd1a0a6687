/*
 * Passes a tap on a word row to the WordAdapter's listener with the holder's current adapter
 * position, and does nothing while no listener is set.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class WordClickListener implements View.OnClickListener {

    final WordHolder holder;
    final WordAdapter adapter;

    WordClickListener(WordHolder holder, WordAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
