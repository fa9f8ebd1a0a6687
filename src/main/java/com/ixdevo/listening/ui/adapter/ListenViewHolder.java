/*
 * Holds the views of one item_listen row and attaches its tap, long-press and button listeners
 * once, when the holder is created. The listeners keep the holder rather than a position, so each
 * click reads getAdapterPosition at that moment and stays right after the row is rebound.
 */
package com.ixdevo.listening.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.listening.R;

public class ListenViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Lets the click classes reach the adapter's listener fields.
     */
    final ListenAdapter adapter;

    public ImageView icon;

    public TextView nameText;

    public TextView infoText;

    public Button downloadButton;

    public ListenViewHolder(ListenAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;

        icon = (ImageView) view.findViewById(R.id.iv_icon);
        nameText = (TextView) view.findViewById(R.id.tv_song_name);
        infoText = (TextView) view.findViewById(R.id.tv_infor);
        downloadButton = (Button) view.findViewById(R.id.bt_download);

        view.setOnClickListener(new ListenItemClick(this, adapter));
        view.setOnLongClickListener(new ListenItemLongClick(this, adapter));
        downloadButton.setOnClickListener(new ListenDownloadClick(this, adapter));
    }
}
