/*
 * Row long-press listener that forwards to the adapter's click listener when one is set. It
 * returns false, so the long press is not reported as consumed.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class ListenItemLongClick implements View.OnLongClickListener
{
    final ListenViewHolder holder;

    ListenItemLongClick(ListenViewHolder holder, ListenAdapter adapter)
    {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (holder.adapter.itemClickListener != null)
        {
            holder.adapter.itemClickListener.onItemLongClick(v, holder.getAdapterPosition());
        }
        return false;
    }
}
