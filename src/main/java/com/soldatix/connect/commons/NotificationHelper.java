/*
 * Posts and removes the single charging notification. showChargingNotification builds an intent
 * that opens ProductDetailActivity with the given product and wraps it in a PendingIntent. On
 * Android O and later it also makes sure the high-importance channel exists, then posts the
 * notification. clearChargingNotification cancels it. Both methods take the context from the
 * application object and use the same NOTIFICATION_ID_CHARGING, so each new post replaces the one
 * shown and cancel removes whichever is visible.
 */
package com.soldatix.connect.commons;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;

public class NotificationHelper {

    /**
     * Used both as the notification ID and as the PendingIntent request code.
     */
    public static final int NOTIFICATION_ID_CHARGING = 101;

    //Channel Information
    public static final String NOTIFICATION_NAME = "Battery charged notification";
    /**
     * The channel created below and the builder share this ID; changing it registers a separate
     * channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "SOLDATIX_CONNECT_CHANNEL_ID";

    public static void showChargingNotification(final String pContent, final Product product) {
        //call getAppContext instead of passing context
        final SoldatixConnectApplication application = SoldatixConnectApplication.getAppContext();

        //create intent to launch ProductDetailActivity when notification is clicked
        final Intent repeatingIntent = new Intent(application, ProductDetailActivity.class);
        repeatingIntent.setAction(Intent.ACTION_VIEW);

        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        repeatingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        repeatingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        repeatingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        final Bundle bundle = new Bundle();
        // The product is stored as a Serializable under the key "PRODUCT_OBJECT", so the reading
        // side must use the same key.
        bundle.putSerializable("PRODUCT_OBJECT", product);

        repeatingIntent.putExtras(bundle);
        // With FLAG_UPDATE_CURRENT and request code 101, an existing PendingIntent gets its extras
        // replaced, so a tap opens the product from the latest call.
        final PendingIntent pendingIntent = PendingIntent.getActivity(application, NOTIFICATION_ID_CHARGING, repeatingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

        final Notification notification;

        // Channels exist only from API 26. On older versions the builder's PRIORITY_MAX decides
        // how prominently the notification appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int importance = NotificationManager.IMPORTANCE_HIGH;
            final NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_NAME, importance);
            notificationChannel.setDescription(application.getString(R.string.app_name));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Values are milliseconds: no delay, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            // Creating a channel whose ID already exists does not reset the importance or other
            // settings the user has changed.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Auto-cancel removes the notification once it is tapped, and DEFAULT_ALL applies the
        // default sound, vibration and lights.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(application, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(application.getString(R.string.app_name))
                .setContentText(pContent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_status)
                .setColor(application.getResources().getColor(R.color.colorStatusIcon))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(application.getResources(), R.mipmap.ic_launcher_round));

        notification = notificationBuilder.build();
        notificationManager.notify(NOTIFICATION_ID_CHARGING, notification);
    }

    /**
     * Cancelling an ID that is not showing does nothing, so this can be called at any time.
     */
    public static void clearChargingNotification() {
        final SoldatixConnectApplication application = SoldatixConnectApplication.getAppContext();
        ((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID_CHARGING);
    }
}
