/*
 * Opens AutoActivity for a tapped listen row. If the row is an "online" item and the network is
 * down, it shows a long error toast instead; long clicks do nothing.
 */
package com.ixdevo.listening.ui;

import android.content.Intent;
import android.view.View;

import com.ixdevo.listening.R;
import com.ixdevo.listening.ui.adapter.ItemClickListener;
import com.ixdevo.listening.util.NetworkUtils;
import com.ixdevo.listening.util.Toaster;

class ListenItemClickListener implements ItemClickListener
{
    final ListenActivity activity;

    ListenItemClickListener(ListenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        boolean offline=false;
        // offline becomes true exactly when the item is marked "online", so only those items are
        // blocked when there is no connection.
        if(activity.playlist.get(position).getOffOnline().equals("online"))
        {
            offline= true;
        }

        if (!NetworkUtils.isNetworkConnected(activity) & offline)
        {
            Toaster.showLongToast(activity, activity.getString(R.string.network_error_when_play));
        } else
        {
            // start AutoActivity
            Intent intent = new Intent(activity, AutoActivity.class);
            // AutoActivity receives the row's program name and its position as the "program" and
            // "position" extras.
            intent.putExtra("program", activity.playlist.get(position).getProgram());
            intent.putExtra("position", position);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position)
    {

    }
}
