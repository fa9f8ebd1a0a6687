/*
 * Passes player events on to AutoActivity. An item change updates the title, currentItem and the
 * loaded text; an index change highlights that line; play-state changes are ignored.
 */
package com.ixdevo.listening.ui;

import com.ixdevo.listening.control.PlaybackCallback;
import com.ixdevo.listening.download2.ListenItem;

class AutoPlayerListener implements PlaybackCallback {

	final AutoActivity activity;

	AutoPlayerListener(AutoActivity autoActivity) {
		activity = autoActivity;
	}

	@Override
	public void onItemChanged(ListenItem item, int index) {
		activity.setToolbarTitle(item.getName());
		String textLink = item.getTextLink();
		// currentItem is set before loadText so that onResume's id comparison treats this item as
		// already loaded.
		activity.currentItem = item;
		activity.loadText(textLink);
	}

	@Override
	public void onPlayStateChanged(boolean isPlaying) {

	}

	@Override
	public void onIndexChanged(int index) {
		activity.highlightLine(index);
	}

}
