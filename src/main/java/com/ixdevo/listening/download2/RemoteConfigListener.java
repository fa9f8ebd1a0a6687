/*
 * Completion listener for a Remote Config fetch that activates the fetched values only when the
 * fetch succeeds, so that later reads see them.
 */
package com.ixdevo.listening.download2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

class RemoteConfigListener implements OnCompleteListener<Void> {

	final VersionChecker owner;
	final FirebaseRemoteConfig config;

	RemoteConfigListener(VersionChecker owner, FirebaseRemoteConfig config) {
		this.owner = owner;
		this.config = config;
	}

	@Override
	public void onComplete(Task<Void> task) {
		if (task.isSuccessful()) {
			// A failed fetch leaves the values that were already active in place.
			config.activateFetched();
		}
	}
}
