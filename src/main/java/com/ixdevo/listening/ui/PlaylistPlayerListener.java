/*
 * Keeps the playlist adapter's highlight in step with the player. Item changes move the selection,
 * and play-state changes redraw the selected row's play or pause icon.
 */
package com.ixdevo.listening.ui;

import com.ixdevo.listening.control.PlaybackCallback;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.download2.ListenItem;

class PlaylistPlayerListener implements PlaybackCallback
{
    final PlaylistActivity activity;

    PlaylistPlayerListener(PlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemChanged(ListenItem item, int index)
    {
        // The callback's index is ignored in favour of the player's current index; the adapter
        // applies it only if the item there has the same id.
        activity.adapter.updateSelection(item, PlayerHolder.player.getCurrentIndex());
    }

    @Override
    public void onPlayStateChanged(boolean playing)
    {
        activity.adapter.refreshSelection();
    }

    @Override
    public void onIndexChanged(int index)
    {

    }
}
