/*
 * For a tapped program, the activity opens the program at that position and the program's name is
 * then logged through AnalyticsLogger; long clicks do nothing.
 */
package com.ixdevo.listening.ui;

import android.view.View;

import com.ixdevo.listening.download2.ProgramItem;
import com.ixdevo.listening.navigation.AnalyticsLogger;
import com.ixdevo.listening.ui.adapter.ItemClickListener;

class ProgramItemClickListener implements ItemClickListener
{
    final ProgramActivity activity;

    ProgramItemClickListener(ProgramActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        ProgramItem item = activity.programs.get(position);
        activity.openProgram(item);

        // Logging runs after openProgram, so an exception there skips it.
        AnalyticsLogger.logProgram(activity, item.getName());
    }

    @Override
    public void onItemLongClick(View view, int position)
    {

    }
}
