/*
 * Decides off the main thread whether a tutorial dialog is due, then shows it on the main thread.
 * doInBackground reads the boolean under prefKey, which defaults to true when it was never stored,
 * and prepares a builder with a got-it button. onPostExecute creates the dialog into the owner's
 * dialog field so onPause can dismiss it. It shows the dialog only while the owner is resumed;
 * otherwise the dialog is created but stays hidden.
 */
package com.ixdevo.listening.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.ixdevo.listening.R;

class TutorialTask extends AsyncTask<Void, Void, Boolean> {
	
	Activity activity;
	String prefKey;
	int titleRes;
	AlertDialog.Builder dialogBuilder;
	final BaseActivity owner;
	
	/**
	 * The tutorialRes argument is kept as titleRes and is used as the dialog message, while the
	 * title is a fixed string.
	 */
	public TutorialTask(BaseActivity owner, Activity activity, String prefKey, int tutorialRes) {
		this.owner = owner;
		this.activity = activity;
		this.prefKey = prefKey;
		this.titleRes = tutorialRes;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean firstTime = preferences.getBoolean(prefKey, true);
        if (firstTime) {
			dialogBuilder = new AlertDialog.Builder(activity);
	    	dialogBuilder.setCancelable(true);
	    	dialogBuilder.setTitle(R.string.all_dialog_title_tutorial);
	    	dialogBuilder.setMessage(activity.getString(titleRes));
			dialogBuilder.setPositiveButton(activity.getString(R.string.all_dialog_got_it), new TutorialGotItListener(this));
			return true;
        }
        else {
            return false;
        }
	}
	
	@Override
	protected void onPostExecute(Boolean firstTime) {
		if (firstTime) {
			owner.dialog = dialogBuilder.create();
			if (owner.resumed) {
				owner.dialog.show();
			}
		}
	}
}
