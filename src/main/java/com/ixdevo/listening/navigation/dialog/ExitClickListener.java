/*
 * Handles MessageDialog's exit button: it only dismisses the dialog and, unlike
 * DetailClickListener, opens nothing.
 */
package com.ixdevo.listening.navigation.dialog;

import android.content.DialogInterface;

class ExitClickListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog outer;

    ExitClickListener(MessageDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
