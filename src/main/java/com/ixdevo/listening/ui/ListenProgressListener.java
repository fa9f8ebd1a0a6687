package com.ixdevo.listening.ui;

import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.download2.DownloadCallback;
import com.ixdevo.listening.download2.ListenItem;

class ListenProgressListener implements DownloadCallback
{
    final ListenActivity activity;

    ListenProgressListener(ListenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDownloaded(int position, ListenItem item)
    {
        activity.adapter.notifyItemChanged(position);
        // Replaces at the same position, so adapter and player lists must share indices.
        if (PlayerHolder.player != null) PlayerHolder.player.replaceItem(position, item);
    }
}
