/*
 * Receives the program.txt download: the text goes to a new ProgramSyncTask for parsing and the
 * database sync, and an error only shows the splash's load-error toast.
 */
package com.ixdevo.listening.base;

import com.ixdevo.listening.download.DownloadCallback;

class ProgramDownloadCallback implements DownloadCallback {
	final BaseSplashActivity owner;
		
	ProgramDownloadCallback(BaseSplashActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoaded(String text) {
		new ProgramSyncTask(owner).execute(text);
	}
	
	@Override
	public void onError(String message) {
		owner.showLoadError();
	}
}
