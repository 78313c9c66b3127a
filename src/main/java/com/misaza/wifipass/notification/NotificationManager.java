/*
 * Posts one notification that opens MainActivity, and only when SettingManager's notification
 * setting is on. The class shares its simple name with the platform's NotificationManager, which
 * is why the system service type is written out with its full package. On Android 8.0 and later it
 * also registers the channel the notification is posted to.
 */
package com.misaza.wifipass.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.MainActivity;
import com.misaza.wifipass.util.SettingManager;

/**
 * Posts the app's notifications, when the user's setting allows them.
 */
public class NotificationManager {
    private static final String CHANNEL_ID = "primary";
    private static final int PRIMARY_ID = 1;

    /**
     * One notification that opens the app; posting it again replaces it.
     */
    public static void startPrimaryNotification(Context context) {
        // Reads the setting through a new SettingManager built from the given Context rather than
        // an injected one, so this static method needs only a Context.
        if (!new SettingManager(context).getStatusNotification()) {
            return;
        }
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_IMMUTABLE stops the receiver of the PendingIntent from altering the intent; tapping
        // the notification starts MainActivity, and setAutoCancel removes the notification on that
        // tap.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.wifi_signal_4)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(intent)
                .setAutoCancel(true);
        // Channels exist from Android 8.0 (API 26); creating a channel whose id is already
        // registered does not add a second one, so repeating this on each call keeps a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        manager.notify(PRIMARY_ID, builder.build());
    }
}
