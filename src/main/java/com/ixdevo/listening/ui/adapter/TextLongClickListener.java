/*
 * Reports a long press on a text row to the TextAdapter's listener with the holder's current
 * adapter position, when a listener is set.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class TextLongClickListener implements View.OnLongClickListener {

    final TextHolder holder;
    final TextAdapter adapter;

    TextLongClickListener(TextHolder holder, TextAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemLongClick(v, holder.getAdapterPosition());
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

}
