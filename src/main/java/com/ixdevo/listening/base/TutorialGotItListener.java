/*
 * Positive-button handler for the tutorial dialog. It closes the dialog and stores false under the
 * task's preference key, so TutorialTask builds no dialog on later calls. Closing the cancelable
 * dialog any other way leaves the flag unset.
 */
package com.ixdevo.listening.base;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class TutorialGotItListener implements DialogInterface.OnClickListener {
	final TutorialTask task;
	
	TutorialGotItListener(TutorialTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();					
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(task.activity).edit();
		editor.putBoolean(task.prefKey, false);
		editor.apply();				
	}
}
