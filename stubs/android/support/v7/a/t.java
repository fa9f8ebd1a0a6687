// Stand-in for the support library's AlertDialog.Builder, under the obfuscated name the app calls.
// The setters only keep their values, so they may run off the main thread; b() builds a framework
// android.app.AlertDialog from them.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class t {
    private final Context context;
    private boolean cancelable = true;
    private CharSequence title;
    private CharSequence message;
    private View view;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public t(Context context) {
        this.context = context;
    }

    // setCancelable
    public t a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    // setTitle
    public t a(int titleId) {
        title = context.getText(titleId);
        return this;
    }

    // setMessage
    public t b(int messageId) {
        message = context.getText(messageId);
        return this;
    }

    // setMessage
    public t b(CharSequence message) {
        this.message = message;
        return this;
    }

    // setView
    public t b(View view) {
        this.view = view;
        return this;
    }

    // setPositiveButton
    public t a(int textId, DialogInterface.OnClickListener listener) {
        return a(context.getText(textId), listener);
    }

    // setPositiveButton
    public t a(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    // setNegativeButton
    public t b(int textId, DialogInterface.OnClickListener listener) {
        return b(context.getText(textId), listener);
    }

    // setNegativeButton
    public t b(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    // create: must run on the main thread.
    public s b() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(view);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        return new s(builder.create());
    }

    // show: creates the dialog and shows it.
    public s c() {
        s dialog = b();
        dialog.show();
        return dialog;
    }
}
