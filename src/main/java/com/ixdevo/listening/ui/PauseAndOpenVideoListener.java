/*
 * Dialog button handler. When a player exists, it pauses the player if it is playing and then
 * starts PlayVideoActivity; with no player the click does nothing.
 */
package com.ixdevo.listening.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixdevo.listening.control.PlayerHolder;

class PauseAndOpenVideoListener implements DialogInterface.OnClickListener
{
    final AutoActivity activity;

    PauseAndOpenVideoListener(AutoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (PlayerHolder.player != null)
        {
            // pause if playing
            if (PlayerHolder.player.isPlaying())
            {
                // togglePlayback is only reached while playing, so here it acts only as a pause.
                PlayerHolder.player.togglePlayback();
            }

            // open PlayVideoActivity
            Intent intent = new Intent(activity, PlayVideoActivity.class);
            activity.startActivity(intent);
        }
    }
}
