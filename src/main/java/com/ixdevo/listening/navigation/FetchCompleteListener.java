package com.ixdevo.listening.navigation;

import com.google.android.gms.c.a;

/**
 * Holds the remoteConfig instance so the callback acts on the same object that started the
 * request.
 */
class FetchCompleteListener implements a {

    final UpdateChecker outer;
    final com.google.firebase.c.a remoteConfig;

    FetchCompleteListener(UpdateChecker outer, com.google.firebase.c.a remoteConfig) {
        this.outer = outer;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void a(com.google.android.gms.c.e task) {
        if (task.b()) {
            remoteConfig.b();
        }
    }

}
