/*
 * Delayed splash action that opens ProgramActivity and then finishes the splash, so going back
 * from the program list does not return to the splash.
 */
package com.ixdevo.listening.base;

import android.content.Intent;

import com.ixdevo.listening.ui.ProgramActivity;

class LaunchProgramRunnable implements Runnable {
	final BaseSplashActivity owner;
	LaunchProgramRunnable(BaseSplashActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(owner, ProgramActivity.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
