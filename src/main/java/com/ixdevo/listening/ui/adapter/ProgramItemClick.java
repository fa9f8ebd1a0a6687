/*
 * Program cell tap listener. When the adapter has a click listener set, it receives the view and
 * the holder's adapter position, read at click time.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

class ProgramItemClick implements View.OnClickListener
{
    final ProgramViewHolder holder;

    ProgramItemClick(ProgramViewHolder holder, ProgramAdapter adapter)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        if (holder.adapter.itemClickListener != null)
        {
            holder.adapter.itemClickListener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
