/*
 * Playlist row tap listener. When the adapter has a click listener, it receives the view and the
 * holder's adapter position, read at click time.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class PlaylistItemClick implements View.OnClickListener
{
    final PlaylistViewHolder holder;

    PlaylistItemClick(PlaylistViewHolder holder, PlaylistAdapter adapter)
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
