package com.ixdevo.listening.download2;

/**
 * Receives completion of the fetch started in fetchServerDataVersion and acts on the same config.
 */
class RemoteConfigListener implements com.google.android.gms.c.a {

	final VersionChecker owner;
	final com.google.firebase.c.a config;

	RemoteConfigListener(VersionChecker o, com.google.firebase.c.a config) {
		this.owner = o;
		this.config = config;
	}

	@Override
	public void a(com.google.android.gms.c.e task) {
		if (task.b()) {
			config.b();
		}
	}
}
