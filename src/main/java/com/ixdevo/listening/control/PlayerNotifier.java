/*
 * Builds the player notification, id 1, with the track name, program text and icon plus play,
 * pause, back, next and close buttons. The constructor creates the four broadcast PendingIntents
 * once, and show() attaches them to the buttons on every call. ReceiverNotification handles those
 * action strings and forwards them to the ProgramPlayer in PlayerHolder. The caller's small icon
 * also decides whether play or pause is shown. cancel() removes id 1, and so does
 * ReceiverNotification when no player exists.
 */
package com.ixdevo.listening.control;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.ui.AutoActivity;

import java.util.concurrent.ExecutionException;

public class PlayerNotifier {
    private Context context;
    private Intent intent;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private int iconSize;

    private PendingIntent playPendingIntent;
    private PendingIntent backPendingIntent;
    private PendingIntent nextPendingIntent;
    private PendingIntent closePendingIntent;

    public PlayerNotifier(Context context) {
        this.context = context;
        intent = new Intent(context, AutoActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);


        builder = new NotificationCompat.Builder(context);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        iconSize = context.getResources().getDimensionPixelSize(R.dimen.size_64);

        // Request codes 0 to 3, with the action strings that ReceiverNotification switches on,
        // give each button its own broadcast.
        playPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.ixdevo.listening.ACTION_PLAY"), 0);
        backPendingIntent = PendingIntent.getBroadcast(context, 1, new Intent("com.ixdevo.listening.ACTION_BACK"), 0);
        nextPendingIntent = PendingIntent.getBroadcast(context, 2, new Intent("com.ixdevo.listening.ACTION_NEXT"), 0);
        closePendingIntent = PendingIntent.getBroadcast(context, 3, new Intent("com.ixdevo.listening.ACTION_CLOSE"), 0);
    }

    public void cancel() {
        manager.cancel(1);
    }

    /**
     * iconStatus is both the small icon and the play state. R.drawable.ic_noti_play means playing
     * and shows the pause button. Any other value shows the play button.
     */
    public void show(int iconStatus, ListenItem listenItem) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification);

        // The builder is reused, so each field is set again on every call. Request code 4 matches
        // ModeNotifier's content intent.
        builder.setSmallIcon(iconStatus)
                .setContentIntent(PendingIntent.getActivity(context, 4, intent, 0))
                .setAutoCancel(false)
                .setOngoing(false)
                .setContent(remoteView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            builder.setPriority(Notification.PRIORITY_MAX);

        remoteView.setOnClickPendingIntent(R.id.bt_play, playPendingIntent);
        // Play and pause share one broadcast because ReceiverNotification answers ACTION_PLAY with
        // togglePlayback(), whichever state is current.
        remoteView.setOnClickPendingIntent(R.id.bt_pause, playPendingIntent);
        remoteView.setOnClickPendingIntent(R.id.bt_back, backPendingIntent);
        remoteView.setOnClickPendingIntent(R.id.bt_next, nextPendingIntent);
        remoteView.setOnClickPendingIntent(R.id.bt_close, closePendingIntent);

        Notification notification = builder.build();
        // Assignment drops every other flag build() set and keeps only FLAG_NO_CLEAR, so clearing
        // all notifications leaves this one.
        notification.flags = Notification.FLAG_NO_CLEAR;

        // Only one of the two buttons is visible at a time. INVISIBLE, unlike GONE, keeps the
        // hidden button's space in the layout.
        if (iconStatus == R.drawable.ic_noti_play) {
            remoteView.setViewVisibility(R.id.bt_play, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.bt_pause, View.VISIBLE);
        } else {
            remoteView.setViewVisibility(R.id.bt_pause, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.bt_play, View.VISIBLE);
        }
        remoteView.setTextViewText(R.id.tv_song_name, listenItem.getName());
        // The second line shows the item's program, where ModeNotifier shows the mode text.
        remoteView.setTextViewText(R.id.tv_info, listenItem.getProgram());
        Bitmap bmp = null;
        try {
            // get() blocks until Glide has loaded and scaled the icon to iconSize square, so
            // show() waits on it. A failure leaves bmp null and keeps the layout's default image.
            bmp = Glide.with(context)
                    .load(listenItem.getLinkIcon())
                    .asBitmap()
                    .into(iconSize, iconSize)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        if (bmp != null)
            remoteView.setImageViewBitmap(R.id.iv_icon, bmp);

        // Id 1 matches cancel() and ReceiverNotification, so each show() replaces the previous
        // player notification.
        manager.notify(1, notification);
    }
}
