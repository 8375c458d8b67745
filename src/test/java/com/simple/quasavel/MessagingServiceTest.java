/*
 * Drives the push-messaging service under Robolectric. Each test hands one message to the service
 * as a started-service intent, then reads the notification manager's shadow. A message with a
 * title and body must yield exactly one auto-cancelling notification on the default channel whose
 * tap opens the main screen. A data-only message must post nothing.
 */
package com.simple.quasavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import com.simple.quasavel.Activites.MainActivity;
import com.simple.quasavel.Services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Push messages delivered to the messaging service become notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Test
    public void messageWithTitleAndBodyIsPostedOpeningMain() {
        deliver("from", "sender-1", "gcm.n.title", "Calls blocked", "gcm.n.body", "3 calls today");

        ShadowNotificationManager shadow = shadowOf(manager);
        assertEquals(1, shadow.size());
        Notification n = shadow.getNotification(0);
        assertEquals("default_channel", n.getChannelId());
        // The channel must exist in the manager as well, not only be named on the notification.
        assertNotNull(manager.getNotificationChannel("default_channel"));
        assertEquals("Calls blocked", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("3 calls today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.startup_icon, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The content intent must start an activity, and its saved intent is what a tap would
        // send; CLEAR_TOP brings an existing MainActivity to the top instead of stacking another.
        assertTrue(shadowOf(n.contentIntent).isActivity());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, MainActivity.class), tap.getComponent());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void messageWithoutNotificationPartPostsNothing() {
        // Only a data key, with no gcm.n.* notification fields, so the service has nothing to
        // show.
        deliver("from", "sender-1", "blocked_count", "3");
        assertEquals(0, shadowOf(manager).size());
    }

    /** Starts the service with the intent the system delivers for one message. */
    private static void deliver(String... extras) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Extras alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // create() followed by startCommand with flags 0 and start id 1 takes the service far
        // enough to handle this one intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }
}
