/*
 * Handles all three mode check boxes on AutoActivity, switching on the id of the box that changed.
 * Repeat and listen-speak start or stop the matching player mode. Easy pause shows or hides the
 * second play bar instead. The visibilities keep easy pause apart from the other two: it is
 * visible only while neither repeat nor listen-speak is checked, and while it is checked both of
 * those are invisible.
 */
package com.ixdevo.listening.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.ixdevo.listening.R;
import com.ixdevo.listening.control.PlayerHolder;

class AutoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final AutoActivity activity;

	AutoCheckChangeListener(AutoActivity autoActivity) {
		activity = autoActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.cb_repeat:
				if (isChecked) {
					activity.easyPauseCheckBox.setVisibility(View.INVISIBLE);
					activity.showTutorial("cb_repeat", R.string.cb_repeat_tutorial);
					PlayerHolder.player.startRepeatMode();
				} else {
					// Easy pause comes back only once the other player mode is also off.
					if (!activity.listenSpeakCheckBox.isChecked()) {
						activity.easyPauseCheckBox.setVisibility(View.VISIBLE);
					}
					PlayerHolder.player.stopRepeatMode();
				}
				break;
			case R.id.cb_listen_speak:
				if (isChecked) {
					activity.showTutorial("cb_listen_speak", R.string.cb_listen_speak_tutorial);
					activity.easyPauseCheckBox.setVisibility(View.INVISIBLE);
					PlayerHolder.player.startSpeakingMode();
				} else {
					if (!activity.repeatCheckBox.isChecked()) {
						activity.easyPauseCheckBox.setVisibility(View.VISIBLE);
					}
					PlayerHolder.player.stopSpeakingMode();
				}
				break;
			case R.id.cb_easy_pause:
				if (isChecked) {
					// INVISIBLE rather than GONE keeps the boxes' layout space, so the remaining
					// controls do not shift.
					activity.repeatCheckBox.setVisibility(View.INVISIBLE);
					activity.listenSpeakCheckBox.setVisibility(View.INVISIBLE);
					activity.showTutorial("cb_easy_pause", R.string.cb_easy_pause_tutorial);
					activity.showPlayBar();
				} else {
					activity.repeatCheckBox.setVisibility(View.VISIBLE);
					activity.listenSpeakCheckBox.setVisibility(View.VISIBLE);
					activity.hidePlayBar();
				}
				break;
		}
	}
}
