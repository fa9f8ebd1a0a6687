/*
 * Touch listener that passes 3000 to the activity's scheduleHide on every touch. It returns false,
 * so the touch is not consumed and still reaches the view.
 */
package com.ixdevo.listening.ui;

import android.view.MotionEvent;
import android.view.View;

class ControlsTimeoutTouchListener implements View.OnTouchListener
{
    final PlayVideoActivity activity;

    ControlsTimeoutTouchListener(PlayVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        activity.scheduleHide(3000);
        return false;
    }
}
