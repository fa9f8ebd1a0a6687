/*
 * Shows a message dialog built from the launching Intent's extras title, message, link, linkIcon
 * and devMode. When the Intent has no title, it uses the same keys stored in default
 * SharedPreferences instead. tryShowMessage returns whether a dialog was shown. The dialog holds
 * the title and message and a detail button that opens link through DetailClickListener. When link
 * is set, it also gets an exit button and an icon loaded with Glide.
 */
package com.ixdevo.listening.navigation.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdevo.listening.R;
import com.ixdevo.listening.util.AppFlags;

public class MessageDialog {

    /**
     * Read by DetailClickListener when the detail button is tapped, so it must be set before
     * showDialog runs.
     */
    String link;

    public MessageDialog() {
    }

    public static boolean tryShowMessage(Activity activity) {
        MessageDialog messageDialog = new MessageDialog();
        return messageDialog.showFromIntent(activity);
    }

    private boolean showFromIntent(Activity activity) {
        Intent intent = activity.getIntent();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        link = intent.getStringExtra("link");
        String linkIcon = intent.getStringExtra("linkIcon");
        // Only "true", in any letter case, gives true; an absent extra gives false.
        boolean devMode = Boolean.parseBoolean(intent.getStringExtra("devMode"));

        if (title == null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            title = settings.getString("title", "");
            if (title != null & !title.equals("")) {
                message = settings.getString("message", "");
                link = settings.getString("link", "");
                linkIcon = settings.getString("linkIcon", "");
                // Saved values are blanked as soon as they are read, so a later call does not load
                // the same message again.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("title", "");
                editor.putString("message", "");
                editor.putString("link", "");
                editor.putString("linkIcon", "");
                editor.apply();
            }
        }

        if (title != null & !title.equals("")) {
            // A devMode message is shown only while AppFlags.disabled is true; any other message
            // with a title is shown.
            if (!devMode) {
                showDialog(activity, title, message, linkIcon);
                return true;
            } else if (AppFlags.disabled) {
                showDialog(activity, title, message, linkIcon);
                return true;
            }
        }
        // Reached when neither source gives a title, or when a devMode message arrives while
        // AppFlags.disabled is false.
        return false;
    }

    private void showDialog(Activity activity, String title, String message, String linkIcon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v_dialog = inflater.inflate(R.layout.view_message_dialog, null);
        builder.setView(v_dialog);

        TextView tv_title = (TextView) v_dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) v_dialog.findViewById(R.id.tv_message);
        tv_title.setText(title);
        tv_message.setText(message);

        // The detail button is always added and opens link, when there is one.
        builder.setNegativeButton(activity.getString(R.string.all_dialog_detail), new DetailClickListener(this, activity));
        // The exit button and the icon both need a non-null link; a linkIcon without a link shows
        // no icon.
        if (link != null) {
            builder.setPositiveButton(activity.getString(R.string.all_dialog_exit), new ExitClickListener(this));
            if (linkIcon != null) {
                ImageView iv_icon = (ImageView) v_dialog.findViewById(R.id.iv_icon);
                iv_icon.setVisibility(View.VISIBLE);
                // The placeholder drawable shows while linkIcon loads, and the error drawable
                // shows if loading fails.
                Glide.with(activity)
                        .load(linkIcon)
                        .placeholder(R.drawable.ic_gilde_place_app)
                        .error(R.drawable.ic_glide_error)
                        .into(iv_icon);
            }
        }

        builder.create().show();
    }

}
