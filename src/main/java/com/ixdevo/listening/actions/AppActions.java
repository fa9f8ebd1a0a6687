/*
 * Starts the options menu's outside actions. share offers the app link as plain text through a
 * chooser titled with the share string, while rate and showMoreApps each read a link string
 * resource and hand it to open, which fires a view intent for it.
 */
package com.ixdevo.listening.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixdevo.listening.R;

/**
 * The options menu's actions: share the app's store link, rate it, and show the maker's other apps.
 */
public class AppActions {

    /**
     * Built once when the class loads; it holds no state, so every caller shares this one object.
     */
    private static final AppActions instance = new AppActions();

    public static AppActions getInstance() {
        return instance;
    }

    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_link));
        // The chooser is not guarded like open is, so this call is not wrapped in a catch.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
    }

    public void rate(Activity activity) {
        open(activity, activity.getString(R.string.app_market));
    }

    public void showMoreApps(Activity activity) {
        open(activity, activity.getString(R.string.more_apps_link));
    }

    /** Opens the link; with no installed app for it, nothing happens. */
    public void open(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
        }
    }
}
