/*
 * Shows an update prompt driven by the Firebase Remote Config values appVersion and
 * versionLaunchCheck, plus a launch counter kept in default SharedPreferences. Each call reads the
 * values already activated and counts calls. Once the counter reaches versionLaunchCheck, it
 * compares appVersion with the installed versionCode to decide whether to show the dialog. It then
 * starts a fetch that FetchCompleteListener activates, so fetched values only apply from a later
 * call.
 */
package com.ixdevo.listening.navigation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixdevo.listening.R;
import com.ixdevo.listening.util.AppFlags;

public class UpdateChecker {

    public UpdateChecker() {
    }

    /**
     * Nothing runs while AppFlags.disabled is true, not even the fetch.
     */
    public static void checkForUpdate(Activity activity) {
        if(!AppFlags.disabled) {
            UpdateChecker updateChecker = new UpdateChecker();
            updateChecker.fetchRemoteConfig(activity);
        }
    }

    private void fetchRemoteConfig(Activity activity) {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build());
        // With no activated appVersion, the counter and dialog are skipped, but the fetch below
        // still runs.
        String appVersion = firebaseRemoteConfig.getString("appVersion");
        if (appVersion != null && !appVersion.equals("")) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = settings.edit();
            int launchCountUpdate = settings.getInt("launchCountUpdate", 0);
            // versionLaunchCheck must parse as an int; otherwise NumberFormatException ends the
            // call before the fetch.
            int versionLaunchCheck = Integer.parseInt(firebaseRemoteConfig.getString("versionLaunchCheck"));
            // Writing 0 first means that reaching the threshold resets the counter. With
            // versionLaunchCheck 3, calls store 1, 2 and 3; the fourth call sees 3 >= 3, may show
            // the dialog, and stores 0.
            editor.putInt("launchCountUpdate", 0);
            if (launchCountUpdate >= versionLaunchCheck) {
                showUpdateDialog(activity, Integer.parseInt(appVersion));
            } else {
                launchCountUpdate++;
                editor.putInt("launchCountUpdate", launchCountUpdate);
            }
            editor.apply();
        }

        // In seconds; a cached fetch younger than an hour is reused.
        long cacheExpiration = 3600;
        // No cache expiration when the config settings flag is set.
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener(this, firebaseRemoteConfig));
    }

    private void showUpdateDialog(Activity activity, int appVersion) {
        // Installed 12 with remote 13 shows the dialog; installed 13 with remote 13 does not.
        if (getVersionCode(activity) < appVersion) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.all_dialog_new_version));
            builder.setPositiveButton(activity.getString(R.string.all_dialog_update), new UpdateClickListener(this, activity));
            builder.setNegativeButton(activity.getString(R.string.all_dialog_later), new DismissClickListener(this));
            builder.create().show();
        }
    }

    private int getVersionCode(Activity activity) {
        // Stays 0 if the package lookup fails, so any positive appVersion then counts as newer.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // nothing to do.
        }
        return versionCode;
    }

}
