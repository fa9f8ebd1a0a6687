/*
 * Forwards the player's item changes to the listen adapter's selection, passing the callback's
 * index unchanged. Play-state and index-only callbacks are ignored.
 */
package com.ixdevo.listening.ui;

import com.ixdevo.listening.control.PlaybackCallback;
import com.ixdevo.listening.download2.ListenItem;

class PlayerStateListener implements PlaybackCallback
{
    final ListenActivity activity;

    PlayerStateListener(ListenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemChanged(ListenItem item, int index)
    {
        activity.adapter.updateSelection(item, index);
    }

    @Override
    public void onPlayStateChanged(boolean playing)
    {

    }

    @Override
    public void onIndexChanged(int index)
    {

    }

}
