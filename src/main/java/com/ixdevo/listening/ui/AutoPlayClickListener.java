/*
 * Toggles playback on the shared player when the easy-pause play bar is clicked, doing nothing
 * when no player exists.
 */
package com.ixdevo.listening.ui;

import android.view.View;

import com.ixdevo.listening.control.PlayerHolder;

class AutoPlayClickListener implements View.OnClickListener {

	final AutoActivity activity;

	AutoPlayClickListener(AutoActivity autoActivity) {
		activity = autoActivity;
	}

	@Override
	public void onClick(View v) {
		if (PlayerHolder.player != null) {
			PlayerHolder.player.togglePlayback();
		}
	}
}
