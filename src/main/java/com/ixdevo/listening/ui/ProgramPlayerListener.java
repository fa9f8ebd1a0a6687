/*
 * Highlights, in the program grid, the program that the player's new current item belongs to. The
 * play-state and index callbacks are ignored.
 */
package com.ixdevo.listening.ui;

import com.ixdevo.listening.control.PlaybackCallback;
import com.ixdevo.listening.download2.ListenItem;

class ProgramPlayerListener implements PlaybackCallback
{
    final ProgramActivity activity;

    ProgramPlayerListener(ProgramActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemChanged(ListenItem item, int index)
    {
        activity.adapter.highlightProgram(item);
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
