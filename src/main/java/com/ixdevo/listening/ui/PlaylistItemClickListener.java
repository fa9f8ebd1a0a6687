/*
 * Tapping a playlist row asks the shared player to select the item at that position in the
 * activity's playlist; long clicks do nothing.
 */
package com.ixdevo.listening.ui;

import android.view.View;

import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.ui.adapter.ItemClickListener;

class PlaylistItemClickListener implements ItemClickListener
{
    final PlaylistActivity activity;

    PlaylistItemClickListener(PlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // The position indexes activity.playlist, so it must be the same list the adapter shows.
        PlayerHolder.player.selectItem(activity.playlist.get(position));
    }

    @Override
    public void onItemLongClick(View view, int position)
    {

    }
}
