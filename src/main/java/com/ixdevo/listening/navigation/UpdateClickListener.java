package com.ixdevo.listening.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixdevo.listening.R;

/**
 * Handles the update button by opening the R.string.app_market URI.
 */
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
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_market))));
        } catch (ActivityNotFoundException e) {
            // No installed app handles this URI: the dialog just closes.
        }
    }

}
