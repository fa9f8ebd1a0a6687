/*
 * Passes a tap on a text row to the TextAdapter's listener with the holder's current adapter
 * position, and does nothing while no listener is set.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class TextClickListener implements View.OnClickListener {

    final TextHolder holder;
    final TextAdapter adapter;

    TextClickListener(TextHolder holder, TextAdapter adapter) {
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
