package com.facebook.ads.internal.dynamicloading;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import java.time.Duration;

/**
 * Static wrappers around notification-channel, receiver-registration, duration and configuration
 * calls.
 */
public abstract class b_2 {

    public static void C() {
    }

    public static NotificationChannel B(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel(
                "com.google.android.gms.availability");
    }

    public static NotificationChannel d(int importance) {
        // This channel id must match the one looked up in e(); changing either breaks the lookup.
        return new NotificationChannel(
                "offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    // Importance 4 is NotificationManager.IMPORTANCE_HIGH
    public static NotificationChannel g(String name) {
        // This channel id must match the one looked up in B().
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    // Flag 4 is Context.RECEIVER_NOT_EXPORTED
    public static Intent i(Context context, IntentFilter intentFilter) {
        // A null receiver registers nothing and returns the current sticky broadcast matching the
        // filter, or null if none.
        return context.registerReceiver(null, intentFilter, 4);
    }

    public static void D(Context context,
                         BroadcastReceiver broadcastReceiver,
                         IntentFilter intentFilter) {
        // Same call as u(); flag 4 keeps the receiver from getting broadcasts from other apps.
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static Duration l() {
        // Fixed at 30 minutes.
        return Duration.ofMinutes(30L);
    }

    public static void u(Context context,
                         BroadcastReceiver broadcastReceiver,
                         IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void v(Configuration configuration, int colorMode) {
        // Replaces the whole colorMode bitmask, not single bits.
        configuration.colorMode = colorMode;
    }

    public static NotificationChannel e(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static void r(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void q() {
    }

}
