/*
 * Receives the result of UpdateChecker's Remote Config fetch. Only on success does it activate the
 * fetched values, so getString returns them on a later UpdateChecker run, not the current one.
 */
package com.ixdevo.listening.navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

class FetchCompleteListener implements OnCompleteListener<Void> {

    final UpdateChecker outer;
    final FirebaseRemoteConfig remoteConfig;

    FetchCompleteListener(UpdateChecker outer, FirebaseRemoteConfig remoteConfig) {
        this.outer = outer;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            remoteConfig.activateFetched();
        }
    }

}
