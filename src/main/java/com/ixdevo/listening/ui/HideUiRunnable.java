package com.ixdevo.listening.ui;

import android.annotation.SuppressLint;
import android.view.View;

class HideUiRunnable implements Runnable
{
    final PlayVideoActivity activity;

    HideUiRunnable(PlayVideoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sticky immersive keeps the bars hidden after a swipe reveals them; the two layout flags keep
     * content from resizing as bars come and go.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void run()
    {
        // Delayed removal of status and navigation bar

        // Some of these constants are newer than the minimum API level;
        // they are inlined at compile-time.
        activity.videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
