/*
 * Handles the later button of UpdateChecker's dialog: it only closes the dialog and leaves the
 * stored launch counter as it was.
 */
package com.ixdevo.listening.navigation;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker outer;

    DismissClickListener(UpdateChecker outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
