/*
 * Play-button handler on the program screen. It acts only when the shared player has a current
 * item, and then opens AutoActivity. If that item is "online" while the network is down, it shows
 * a long error toast instead.
 */
package com.ixdevo.listening.ui;

import android.content.Intent;
import android.view.View;

import com.ixdevo.listening.R;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.util.NetworkUtils;
import com.ixdevo.listening.util.Toaster;

class ProgramPlayClickListener implements View.OnClickListener
{
    final ProgramActivity activity;

    ProgramPlayClickListener(ProgramActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (PlayerHolder.player != null && PlayerHolder.player.getCurrentItem() != null)
        {
            boolean offline=false;
            // offline is true for items marked "online"; only those are blocked when there is no
            // connection, and all others open the player.
            if(PlayerHolder.player.getCurrentItem().getOffOnline().equals("online"))
            {
                offline= true;
            }

            if (!NetworkUtils.isNetworkConnected(activity) & offline)
            {
                Toaster.showLongToast(activity, activity.getString(R.string.network_error_when_play));
            } else
            {
                Intent intent = new Intent(activity, AutoActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
