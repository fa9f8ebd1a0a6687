/*
 * Download-or-delete button listener that hands the row's adapter position, read at click time, to
 * the adapter's item action listener.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class ListenDownloadClick implements View.OnClickListener
{
    final ListenViewHolder holder;

    ListenDownloadClick(ListenViewHolder holder, ListenAdapter adapter)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.adapter.itemActionListener.onItemAction(holder.getAdapterPosition());
    }
}
