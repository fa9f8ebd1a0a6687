/*
 * Holds the cover and title of one item_program cell, sizes the cover as a square half the screen
 * wide, and attaches tap and long-press listeners.
 */
package com.ixdevo.listening.ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.listening.R;

public class ProgramViewHolder extends RecyclerView.ViewHolder
{
    final ProgramAdapter adapter;

    public ImageView cover;

    public TextView title;

    public ProgramViewHolder(ProgramAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;

        // Uses the system display metrics. On a 1080-pixel-wide screen the cover is 540 by 540
        // pixels, and integer division drops the odd pixel of an odd width.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels / 2;

        cover = (ImageView) view.findViewById(R.id.im);
        // The cast requires the cover's parent in item_program to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                cover.getLayoutParams();
        lp.width = width;
        lp.height = width;
        cover.setLayoutParams(lp);

        title = (TextView) view.findViewById(R.id.tv);

        view.setOnClickListener(new ProgramItemClick(this, adapter));
        // The long press goes to a HolderLongClickListener built with this holder and the adapter.
        view.setOnLongClickListener(new HolderLongClickListener(this, adapter));
    }
}
