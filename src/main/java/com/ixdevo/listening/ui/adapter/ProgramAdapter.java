/*
 * RecyclerView adapter for the program grid. Each cell shows a Glide-loaded cover and the program
 * name, and the selected program's name gets the accent background. highlightProgram finds that
 * program from a listen item's program name and redraws the old and new cells.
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
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.download2.ProgramItem;

import java.util.ArrayList;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramViewHolder>
{
    /**
     * Cell to redraw when the highlight moves away; starts at 0.
     */
    private int selectedPosition;

    /**
     * Id of the highlighted program, compared with each cell's id when binding.
     */
    int selectedId;

    Activity activity;

    ArrayList<ProgramItem> items;

    ItemClickListener itemClickListener;

    public ProgramAdapter(ArrayList<ProgramItem> items, Activity activity)
    {
        this.items = items;
        this.activity = activity;
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_program, viewGroup, false);
        return new ProgramViewHolder(this, view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ProgramViewHolder programViewHolder, int i)
    {
        ProgramItem programItem = items.get(i);
        Glide.with(activity).load(programItem.getLinkIcon())
                .centerCrop()
                .placeholder(R.drawable.ic_program)
                .thumbnail(0.1f)
                .crossFade()
                .into(programViewHolder.cover);

        programViewHolder.title.setText(programItem.getName());

        // selection colors
        if (selectedId == programItem.getId())
        {
            programViewHolder.title.setBackgroundResource(R.color.colorAccent);
        } else
        {
            // Every other cell gets black_30 explicitly, so a recycled cell never keeps an old
            // accent.
            programViewHolder.title.setBackgroundResource(R.color.black_30);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Matches a program whose name equals the listen item's program; with no match, the highlight
     * stays as it was.
     */
    public void highlightProgram(ListenItem listenItem)
    {
        String programName = listenItem.getProgram();

        // The loop does not stop at a match, so if several programs share the name, the last one
        // keeps the highlight. Example: with the highlight on cell 0 and a match at index 3, cells
        // 0 and 3 are redrawn and selectedId takes that program's id.
        for (ProgramItem item : items)
        {
            if (item.getName().equals(programName))
            {
                // The old position goes to notifyItemChanged before it is overwritten, then the
                // new one.
                notifyItemChanged(selectedPosition);
                selectedPosition = items.indexOf(item);
                notifyItemChanged(selectedPosition);
                selectedId = item.getId();
            }
        }
    }
}
