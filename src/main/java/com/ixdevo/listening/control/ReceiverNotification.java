/*
 * Turns the notification's button broadcasts into ProgramPlayer calls through PlayerHolder. When
 * no player is set, it removes the player notification, id 1, instead.
 */
package com.ixdevo.listening.control;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final ProgramPlayer player = PlayerHolder.player;

        // The holder is null before ServicePlayer.onCreate and after its onDestroy. Buttons on a
        // notification left over from then would reach no player, so that notification is
        // cancelled. Actions other than the four cases are ignored.
        if (player != null) {
            switch (action) {
                case "com.ixdevo.listening.ACTION_PLAY":
                    player.togglePlayback();
                    break;
                case "com.ixdevo.listening.ACTION_BACK":
                    player.playPrevious();
                    break;
                case "com.ixdevo.listening.ACTION_NEXT":
                    player.playNext();
                    break;
                case "com.ixdevo.listening.ACTION_CLOSE":
                    player.exitPlayer();
                    break;
            }
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        }
    }
}
