/*
 * Saves the playlist mode picked in a radio group, then reloads both the activity's playlist and
 * the adapter from the player's active list.
 */
package com.ixdevo.listening.ui;

import android.widget.RadioGroup;

import com.ixdevo.listening.R;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.control.ProgramPlayer;
import com.ixdevo.listening.playlist.PlaybackPrefs;

class PlaylistModeChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final PlaylistActivity activity;

    PlaylistModeChangeListener(PlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            // rd_lesson maps to MODE_LESSON and rd_all to MODE_PROGRAM.
            case R.id.rd_lesson:
                PlaybackPrefs.setPlayListMode(activity, ProgramPlayer.MODE_LESSON);
                break;

            case R.id.rd_all:
                PlaybackPrefs.setPlayListMode(activity, ProgramPlayer.MODE_PROGRAM);
                break;
        }

        // This runs for every checked id, including ids outside the two cases. The activity's list
        // and the adapter get the same list, so click positions keep matching rows.
        activity.playlist = PlayerHolder.player.getActiveList();
        activity.adapter.setItems(activity.playlist);
    }
}
