/*
 * Forwards a long press on a program row to the adapter's item click listener, with the row's
 * current adapter position, but only while a listener is set.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class HolderLongClickListener implements View.OnLongClickListener {

    final ProgramViewHolder holder;
    final ProgramAdapter adapter;

    HolderLongClickListener(ProgramViewHolder holder, ProgramAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.adapter.itemClickListener != null) {
            holder.adapter.itemClickListener.onItemLongClick(v, holder.getAdapterPosition());
        }

        // Returning false tells Android the long press was not consumed.
        return false;
    }

}
