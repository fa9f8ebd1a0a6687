/*
 * Row tap listener that forwards the view and the holder's position at click time to the adapter's
 * click listener. It does nothing while no listener is set.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class ListenItemClick implements View.OnClickListener
{
    final ListenViewHolder holder;

    ListenItemClick(ListenViewHolder holder, ListenAdapter adapter)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (holder.adapter.itemClickListener != null)
        {
            holder.adapter.itemClickListener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
