/*
 * Posts and removes one status-bar notification, id 2, showing a track's name, a mode text and the
 * track's icon loaded through Glide. The constructor builds the launch intent, builder and manager
 * once, and every show() reuses them. Tapping the notification opens AutoActivity. A repeated
 * show() replaces the notification already posted under id 2, and cancel() removes it.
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
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.ixdevo.listening.R;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.ui.AutoActivity;

import java.util.concurrent.ExecutionException;

public class ModeNotifier {
    private Context context;
    private Intent intent;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private int iconSize;

    public ModeNotifier(Context context) {
        this.context = context;
        // Launcher action, category and flags make a tap behave like opening the app from the home
        // screen.
        intent = new Intent(context, AutoActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        builder = new NotificationCompat.Builder(context);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Square pixel size for the Glide icon load, read once here and reused by every show().
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.size_64);


    }

    public void cancel() {
        // Must match the id 2 passed to notify() in show(), or the posted notification stays.
        manager.cancel(2);
    }

    public void show(ListenItem listenItem, String modeStr) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_mode);

        // The builder is shared across calls, so show() sets each field it relies on every time.
        // Request code 4 with an equal intent is also what PlayerNotifier uses, so both
        // notifications resolve to the same activity PendingIntent.
        builder.setSmallIcon(R.drawable.ic_notification_mode)
                .setContentIntent(PendingIntent.getActivity(context, 4, intent, 0))
                .setAutoCancel(false)
                .setOngoing(false)
                .setContent(remoteView);
        // setPriority is only called from API 16 (Jelly Bean) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            builder.setPriority(Notification.PRIORITY_MAX);

        Notification notification = builder.build();
        // Plain assignment replaces every flag that build() set, leaving only FLAG_NO_CLEAR, so
        // clearing all notifications does not remove this one.
        notification.flags = Notification.FLAG_NO_CLEAR;

        remoteView.setTextViewText(R.id.tv_song_name, listenItem.getName());
        remoteView.setTextViewText(R.id.tv_info, modeStr);
        Bitmap bmp = null;
        try {
            // get() waits until Glide has decoded the icon at iconSize by iconSize, so show()
            // blocks its caller for the whole load. On interruption or a failed load, bmp stays
            // null and the icon view keeps what the layout gives it.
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

        manager.notify(2, notification);
    }
}
