/*
 * Handles incoming Firebase Cloud Messaging messages by logging the sender and, when a message
 * carries a notification payload, posting a local notification whose tap opens MainActivity.
 * Messages that carry only data are logged and nothing else is done with them.
 */
package com.simple.quasavel.Services;

import platform.NotificationChannels;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.R;

public class MyFirebaseMessagingService  extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // The sender is read from the message bundle under the key from.
        Log.d("FCM Service", "From: " + remoteMessage.bundle.getString("from"));

        // Handle notification payload
        if (remoteMessage.getNotification() != null) {
            Log.d("FCM Service", "Message Notification Body: " + remoteMessage.getNotification().body);
            // The payload's title and body are passed unchanged to become the notification's title
            // and text.
            showNotification(remoteMessage.getNotification().title, remoteMessage.getNotification().body);
        }
    }


    private void showNotification(String title, String message) {
        // Intent to open the app when notification is clicked
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // FLAG_IMMUTABLE is required because Android 12 and later demand an explicit mutability
        // flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Build the notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default_channel");
        notificationBuilder.setSmallIcon(R.drawable.startup_icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        // The notification is posted with the fixed id 0, so each new message replaces any earlier
        // one that is still shown.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create notification channel for Android 8.0 (API level 26) and higher
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From Android 8.0 on, a notification is shown only through a registered channel, so
            // the channel is registered before posting; registering an existing channel again does
            // not create a duplicate.
            NotificationChannel channel = NotificationChannels.createDefaultChannel();
            notificationManager.createNotificationChannel(channel);
        }

        // Show the notification
        notificationManager.notify(0, notificationBuilder.build());
    }
}
