/*
 * Wraps single Android platform calls in static helpers: it makes and looks up two notification
 * channels by fixed id, registers broadcast receivers that other apps cannot reach, reads a sticky
 * broadcast, sets a configuration's color mode and builds a thirty-minute duration. The helpers
 * share no state, and each is one call.
 */
package com.facebook.ads.internal.dynamicloading;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import java.time.Duration;

public abstract class PlatformCalls {

    public static void C() {
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null until a channel with this id has been created on the manager.
        return notificationManager.getNotificationChannel(
                "com.google.android.gms.availability");
    }

    public static NotificationChannel newOfflineChannel(int importance) {
        // This channel id must match the one looked up in getOfflineChannel(); changing either
        // breaks the lookup.
        return new NotificationChannel(
                "offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    /**
     * Unlike newOfflineChannel, the importance is fixed at high and only the visible name comes
     * from the caller.
     */
    public static NotificationChannel newAvailabilityChannel(String name) {
        // This channel id must match the one looked up in getAvailabilityChannel().
        return new NotificationChannel("com.google.android.gms.availability", name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static Intent getStickyIntent(Context context, IntentFilter intentFilter) {
        // A null receiver registers nothing; the call only returns the latest sticky intent that
        // matches the filter, or null if there is none.
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerPrivateReceiver(Context context,
                                               BroadcastReceiver broadcastReceiver,
                                               IntentFilter intentFilter) {
        // Same call as registerReceiver(); the flag keeps the receiver from getting broadcasts from
        // other apps.
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static Duration thirtyMinutes() {
        return Duration.ofMinutes(30L);
    }

    public static void registerReceiver(Context context,
                                        BroadcastReceiver broadcastReceiver,
                                        IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // colorMode packs both the wide-gamut and HDR bits, so this overwrites both at once;
        // callers must pass the full combined value.
        configuration.colorMode = colorMode;
    }

    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        // Must be called before the channel is created on the manager, since most channel settings
        // no longer change after creation.
        notificationChannel.setShowBadge(false);
    }

    public static void q() {
    }

}
