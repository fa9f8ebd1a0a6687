// Stand-in for the support library's AlertDialog, under the obfuscated name the app calls. It
// wraps the framework android.app.AlertDialog made by t.b().
package android.support.v7.a;

import android.app.AlertDialog;

public class s {
    private final AlertDialog dialog;

    s(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
