/*
 * Handles the action button on a row of the listen list. An item marked "online" gets a new
 * Downloader built with the activity's audio listener and the row position; any other item is
 * deleted through the activity.
 */
package com.ixdevo.listening.ui;

import com.ixdevo.listening.download2.Downloader;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.ui.adapter.ItemActionListener;

class ListenItemActionListener implements ItemActionListener
{
    final ListenActivity activity;

    ListenItemActionListener(ListenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int position)
    {
        ListenItem item = activity.playlist.get(position);

        // Only the exact string "online" starts a download; every other value takes the delete
        // branch.
        if (item.getOffOnline().equals("online"))
        {
            new Downloader(activity, activity.playlist.get(position),
                    activity.createAudioListener(), position);
        } else
        {
            activity.deleteAudio(item, position);
        }
    }
}
