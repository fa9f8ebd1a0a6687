/*
 * Playlist row long-press listener that forwards to the adapter's click listener when one is set.
 * It returns false, so the long press is not marked as handled.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class PlaylistItemLongClick implements View.OnLongClickListener
{
    final PlaylistViewHolder holder;

    PlaylistItemLongClick(PlaylistViewHolder holder, PlaylistAdapter adapter)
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
