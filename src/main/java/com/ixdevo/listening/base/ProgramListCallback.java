/*
 * Per-program download callback that keeps the ProgramItem it was created for, so the downloaded
 * list text is parsed and stored under that program. An error shows a toast and does not start the
 * next program's download.
 */
package com.ixdevo.listening.base;

import com.ixdevo.listening.download2.ProgramItem;
import com.ixdevo.listening.download.DownloadCallback;

class ProgramListCallback implements DownloadCallback {
	final BaseSplashActivity owner;
	final ProgramItem dataInfo;
	
	ProgramListCallback(BaseSplashActivity owner, ProgramItem dataInfo) {
		this.owner = owner;
		this.dataInfo = dataInfo;
	}
	
	@Override
	public void onLoaded(String text) {
		owner.parseProgramList(text, dataInfo);
	}
	
	@Override
	public void onError(String message) {
		owner.showLoadError();
	}
}
