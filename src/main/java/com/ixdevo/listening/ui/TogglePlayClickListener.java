/*
 * Click listener that calls the activity's toggleControls on every click.
 */
package com.ixdevo.listening.ui;

import android.view.View;

class TogglePlayClickListener implements View.OnClickListener
{
    final PlayVideoActivity activity;

    TogglePlayClickListener(PlayVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toggleControls();
    }
}
