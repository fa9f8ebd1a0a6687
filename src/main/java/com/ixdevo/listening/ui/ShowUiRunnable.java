package com.ixdevo.listening.ui;

import android.support.v7.a.a;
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
        a actionBar = activity.f();
        // f() may return null; then only b() is skipped and the controls still show.
        if (actionBar != null)
        {
            actionBar.b();
        }
        activity.controlsView.setVisibility(View.VISIBLE);
    }
}
