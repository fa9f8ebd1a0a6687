/*
 * Handles the update button of UpdateChecker's dialog: it closes the dialog, then passes the
 * app_market string resource to AppActions to open.
 */
package com.ixdevo.listening.navigation;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixdevo.listening.R;
import com.ixdevo.listening.actions.AppActions;

class UpdateClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker outer;
    final Activity activity;

    UpdateClickListener(UpdateChecker outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With no installed app for this URI, the dialog just closes.
        AppActions.getInstance().open(activity, activity.getString(R.string.app_market));
    }

}
