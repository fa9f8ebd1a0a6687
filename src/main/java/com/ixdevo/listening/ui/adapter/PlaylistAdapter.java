/*
 * RecyclerView adapter for the playlist screen. Rows show an icon, a "lesson.track name" line and
 * the program name. Only the selected row shows a play button, whose icon follows the shared
 * player's play state. updateSelection moves the selection, refreshSelection redraws its row, and
 * setItems swaps the whole list while keeping the selection's position.
 */
package com.ixdevo.listening.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixdevo.listening.R;
import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.download2.ListenItem;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistViewHolder>
{
    Activity activity;

    /**
     * Matched against rows by id in onBindViewHolder; null until updateSelection first accepts an
     * item.
     */
    ListenItem selected;

    ArrayList<ListenItem> items;

    /**
     * Row redrawn by refreshSelection, and the old row redrawn by the next updateSelection.
     */
    int selectedPosition;

    ItemClickListener itemClickListener;

    public PlaylistAdapter(ArrayList<ListenItem> listenItems, Activity activity)
    {
        items = listenItems;
        this.activity = activity;
    }

    /**
     * Called on play-state changes so the selected row rebinds and picks the pause or play icon.
     */
    public void refreshSelection()
    {
        notifyItemChanged(selectedPosition);
    }

    public void updateSelection(ListenItem item, int position)
    {
        // position must lie inside items; the selection moves only when the item there has the
        // given item's id.
        if (items.get(position).getId() == item.getId())
        {
            // The old row is notified before selectedPosition is overwritten, then the new row;
            // both rebind later, against the updated selected.
            notifyItemChanged(selectedPosition);
            notifyItemChanged(position);
            selectedPosition = position;
            selected = items.get(position);
        }
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_playlist, viewGroup, false);
        return new PlaylistViewHolder(this, view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PlaylistViewHolder playlistViewHolder, int i)
    {
        ListenItem listenItem = items.get(i);
        Glide.with(activity).load(listenItem.getLinkIcon())
                .centerCrop()
                .placeholder(R.drawable.ic_music)
                .thumbnail(0.1f)
                .crossFade()
                .into(playlistViewHolder.icon);
        playlistViewHolder.nameText.setText(listenItem.getLesson() + "." + listenItem.getTrack()
                + " " + listenItem.getName());
        playlistViewHolder.infoText.setText(listenItem.getProgram());

        // Before any selection, the play button's visibility is left as the layout sets it.
        if (selected != null)
        {
            if (selected.getId() == listenItem.getId())
            {
                playlistViewHolder.playButton.setVisibility(View.VISIBLE);

                // This reads PlayerHolder.player directly, so the player must exist once something
                // is selected.
                if (PlayerHolder.player.isPlaying())
                {
                    playlistViewHolder.playButton.setBackgroundResource(R.drawable.ic_pause);
                } else
                {
                    playlistViewHolder.playButton.setBackgroundResource(R.drawable.ic_play);
                }
            } else
            {
                playlistViewHolder.playButton.setVisibility(View.GONE);
            }
        }
    }

    public void setItems(ArrayList<ListenItem> items)
    {
        // Here items is the parameter, so the selected item is looked up in the new list by
        // equals. Example: if it sits at index 4 there, selectedPosition becomes 4; if it is
        // absent, List.indexOf gives -1.
        selectedPosition = items.indexOf(selected);
        this.items = items;
        // Every row rebinds, since the new list may differ in size and order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
