package com.ixdevo.listening.ui;

import android.support.v7.app.ActionBar;
import android.view.View;

class ShowUiRunnable implements Runnable
{
    final PlayVideoActivity activity;

    ShowUiRunnable(PlayVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Delayed display of UI elements
        ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar() may return null; then only show() is skipped and the controls
        // still show.
        if (actionBar != null)
        {
            actionBar.show();
        }
        activity.controlsView.setVisibility(View.VISIBLE);
    }
}
