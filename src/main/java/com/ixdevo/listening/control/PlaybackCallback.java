/*
 * Receives player events: the item just loaded, play or pause changes, and segment index changes.
 */
package com.ixdevo.listening.control;

import com.ixdevo.listening.download2.ListenItem;

public interface PlaybackCallback {
  public void onItemChanged(ListenItem item, int index);
  public void onPlayStateChanged(boolean is_playing);
  public void onIndexChanged(int index);
}
