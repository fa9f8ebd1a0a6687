/*
 * Play-button handler on the listen screen. It does nothing unless the shared player exists and
 * has a current item. Otherwise it opens AutoActivity with no extras, or shows a long
 * network-error toast when that item is "online" and there is no connection.
 */
package com.ixdevo.listening.ui;

import android.content.Intent;
import android.view.View;

import com.ixdevo.listening.R;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.util.NetworkUtils;
import com.ixdevo.listening.util.Toaster;

class ListenPlayClickListener implements View.OnClickListener
{
    final ListenActivity activity;

    ListenPlayClickListener(ListenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Both checks come first because the lines below call getCurrentItem() on the player.
        if (PlayerHolder.player != null && PlayerHolder.player.getCurrentItem() != null)
        {
            boolean offline=false;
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
