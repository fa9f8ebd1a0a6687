/*
 * Holds the views of one item_playlist row and attaches its tap and long-press listeners once,
 * when the holder is created. Both listeners keep this holder, so they read the row's current
 * position when they fire.
 */
package com.ixdevo.listening.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.listening.R;

public class PlaylistViewHolder extends RecyclerView.ViewHolder
{
    final PlaylistAdapter adapter;

    public ImageView icon;

    public TextView nameText;

    public TextView infoText;

    public View playButton;

    public PlaylistViewHolder(PlaylistAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;

        icon = (ImageView) view.findViewById(R.id.iv_icon);
        nameText = (TextView) view.findViewById(R.id.tv_song_name);
        infoText = (TextView) view.findViewById(R.id.tv_infor);
        // playButton is kept as a plain View; the adapter only changes its visibility and
        // background.
        playButton = view.findViewById(R.id.bt_play);

        view.setOnClickListener(new PlaylistItemClick(this, adapter));
        view.setOnLongClickListener(new PlaylistItemLongClick(this, adapter));
    }
}
