/*
 * A tap seeks the player to the tapped line's index. A long press splits that line on single
 * spaces and opens the translate dialog with the words and the full line. Positions match indexes
 * in activity.textItems because the text adapter is built from that list.
 */
package com.ixdevo.listening.ui;

import android.view.View;

import com.ixdevo.listening.control.PlayerHolder;
import com.ixdevo.listening.ui.adapter.ItemClickListener;

class AutoTextClickListener implements ItemClickListener {

	final AutoActivity activity;

	AutoTextClickListener(AutoActivity autoActivity) {
		activity = autoActivity;
	}

	@Override
	public void onItemClick(View caller, int position) {
		PlayerHolder.player.seekToIndex(position);
	}

	@Override
	public void onItemLongClick(View caller, int position) {
		String text = activity.textItems.get(position);
		String[] words = text.split(" ");
		activity.showTranslateDialog(words, text);
	}
}
