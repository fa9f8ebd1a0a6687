package com.ixdevo.listening.navigation.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixdevo.listening.actions.AppActions;

/**
 * Reads outer.link at click time, not when the dialog is built, so it uses the value that
 * showFromIntent set on the same instance.
 */
class DetailClickListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog outer;
    final Activity activity;

    DetailClickListener(MessageDialog outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without a link, or with no app that opens it, the button only closes the dialog.
        if (outer.link != null) AppActions.getInstance().open(activity, outer.link);
    }

}
