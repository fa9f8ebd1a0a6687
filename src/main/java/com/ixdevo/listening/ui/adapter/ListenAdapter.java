/*
 * RecyclerView adapter for listen items. Each row shows a Glide-loaded icon, a "lesson.track name"
 * line, the program name and a download or delete button. It remembers one selected item, set
 * through updateSelection, whose row text is drawn in the accent color. Row taps, long presses and
 * button taps reach the listeners stored here through the view holder's click classes, which read
 * these fields only when clicked.
 */
package com.ixdevo.listening.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ListenItem;

import java.util.ArrayList;

public class ListenAdapter extends RecyclerView.Adapter<ListenViewHolder>
{
    /**
     * Item whose id gets accent text in onBindViewHolder; null until updateSelection first accepts
     * an item.
     */
    ListenItem selected;

    /**
     * Starts at 0, so the first accepted selection also redraws row 0.
     */
    int selectedPosition;

    ArrayList<ListenItem> items;

    Activity activity;

    ItemClickListener itemClickListener;

    /**
     * Receives download-or-delete button taps through ListenDownloadClick.
     */
    ItemActionListener itemActionListener;

    public ListenAdapter(ArrayList<ListenItem> listenItems, Activity activity)
    {
        this.items = listenItems;
        this.activity = activity;
    }

    /**
     * Ignored when index is past the end of items or the item there has another id.
     */
    public void updateSelection(ListenItem item, int index)
    {
        // The size check runs first so get() never reads past the end. Example: with 6 items,
        // index 6 is rejected, as is an index whose item has a different id, and then nothing is
        // redrawn.
        if (index < items.size() && items.get(index).getId() == item.getId())
        {
            // Both rows go to notifyItemChanged before selectedPosition moves, so the old row is
            // still known.
            notifyItemChanged(selectedPosition);
            notifyItemChanged(index);
            selectedPosition = index;
            // selected is taken from the list rather than the passed item, and later binds compare
            // it by id.
            selected = items.get(index);
        }
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setItemActionListener(ItemActionListener itemActionListener)
    {
        this.itemActionListener = itemActionListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ListenViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_listen, viewGroup, false);
        return new ListenViewHolder(this, view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ListenViewHolder listenViewHolder, int i)
    {
        ListenItem listenItem = items.get(i);
        // Glide shows ic_music while loading, shows a 10% thumbnail first, and crops the image to
        // the icon's center.
        Glide.with(activity).load(listenItem.getLinkIcon())
                .centerCrop()
                .placeholder(R.drawable.ic_music)
                .thumbnail(0.1f)
                .crossFade()
                .into(listenViewHolder.icon);
        // For lesson 3, track 2 and name "Intro", the line reads "3.2 Intro".
        listenViewHolder.nameText.setText(listenItem.getLesson() + "." + listenItem.getTrack()
                + " " + listenItem.getName());
        listenViewHolder.infoText.setText(listenItem.getProgram());

        // Before any selection, the text colors are not set here, so rows keep the colors from
        // their layout.
        if (selected != null)
        {
            if (selected.getId() == listenItem.getId())
            {
                listenViewHolder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                listenViewHolder.infoText.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
            } else
            {
                listenViewHolder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.gray_7));
                listenViewHolder.infoText.setTextColor(ContextCompat.getColor(activity, R.color.gray_6));
            }
        }
        // The icon matches what ListenItemActionListener does: "online" items show download, and
        // all others show delete.
        if (listenItem.getOffOnline().equals("online"))
        {
            listenViewHolder.downloadButton.setBackgroundResource(R.drawable.ic_download);
        } else
        {
            listenViewHolder.downloadButton.setBackgroundResource(R.drawable.ic_delete);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
