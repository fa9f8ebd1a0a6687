/*
 * Controls the ProgramPlayer's lifetime: onCreate publishes a new player in PlayerHolder.
 * onDestroy stops, resets and releases it, then clears the holder so receivers see null.
 */
package com.ixdevo.listening.control;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServicePlayer extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        PlayerHolder.player = new ProgramPlayer(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; other code reaches the player through PlayerHolder.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerHolder.player.stop();
        PlayerHolder.player.reset();
        PlayerHolder.player.release();
        PlayerHolder.player = null;
    }
}
