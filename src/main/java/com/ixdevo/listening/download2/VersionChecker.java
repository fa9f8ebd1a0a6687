/*
 * Decides whether local data is older than the version published through Firebase Remote Config.
 * isDataOutdated compares the server value from fetchServerDataVersion with the client version
 * stored in default shared preferences under clientDataVersion, which saveClientDataVersion
 * writes. A client that has never saved a version reads -1, so any server version of 0 or more
 * counts as newer.
 */
package com.ixdevo.listening.download2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class VersionChecker {

	/**
	 * Starts a fetch but reads the value right away, so the result comes from the values already
	 * active, not from this fetch; RemoteConfigListener activates the fetched values only when the
	 * fetch completes.
	 */
	private int fetchServerDataVersion() {
		FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

		remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());

		long cacheExpiration = 3600;
		// Developer mode was just turned off, so the cache expiration stays at 3600 seconds.
		if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
			cacheExpiration = 0;
		}

		remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new RemoteConfigListener(this, remoteConfig));

		String dataVersion = remoteConfig.getString("serverDataVersion");

		if (dataVersion == null) {
			return 0;
		} else {
			// A null or empty value gives 0, and any other non-integer text makes parseInt throw
			// NumberFormatException.
			return dataVersion.equals("") ? 0 : Integer.parseInt(dataVersion);
		}
	}

	public static int getClientDataVersion(Activity activity) {
		String keyClientDataVersion = "clientDataVersion";

		return PreferenceManager.getDefaultSharedPreferences(activity)
			.getInt(keyClientDataVersion, -1);
	}

	public static void saveClientDataVersion(Activity activity, int version) {
		String keyClientDataVersion = "clientDataVersion";

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(keyClientDataVersion, version);
		// apply writes to disk in the background, but a read through the same preferences right
		// afterwards already sees the new value.
		editor.apply();
	}

	public static boolean isDataOutdated(Activity activity) {
		int serverDataVersion = new VersionChecker().fetchServerDataVersion();
		int clientDataVersion = getClientDataVersion(activity);
		return clientDataVersion < serverDataVersion;
	}
}
