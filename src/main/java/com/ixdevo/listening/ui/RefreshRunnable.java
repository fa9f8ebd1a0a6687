/*
 * Runnable that calls the activity's hideControls each time it runs.
 */
package com.ixdevo.listening.ui;

class RefreshRunnable implements Runnable
{
    final PlayVideoActivity activity;

    RefreshRunnable(PlayVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.hideControls();
    }
}
