/*
 * Covers the ad banner and ad counter across MainActivity and MediaPlayerActivity, and the
 * Firebase messaging service's logging of pushed messages and new tokens. Both tests judge results
 * from Robolectric's captured log through logged, which matches whole messages under one tag. The
 * ad test seeds one clip and a same-day sync date, since it starts no server, then counts resumes
 * and lets the ad request run out. The push test sends a broadcast shaped like a pushed message,
 * finds the service intent the app's receiver starts, and runs MyFirebaseMessagingService with it.
 */
package com.alrotor.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrotor.motivationalsounds.R;
import com.alrotor.sounds.activity.MainActivity;
import com.alrotor.sounds.activity.MediaPlayerActivity;
import com.alrotor.sounds.firebase.MyFirebaseMessagingService;
import com.alrotor.sounds.storage.ContentStore;
import com.alrotor.sounds.util.Preferences;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

public class AdsAndPushTest extends AppTest {

    /**
     * True when any entry logged under tag has exactly this message; substrings or the same text
     * under another tag do not count.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void resumesAreCountedAndAFailedAdLoadLeavesTheAppRunning() {
        // One stored clip and today's sync date let MainActivity open from stored data, as no
        // server runs in this test.
        ContentStore.getInstance().saveContents(Arrays.asList(clip(1, "One", "a.wav", false)));
        Preferences.getInstance().saveLastSyncDate();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AdView banner = main.get().findViewById(R.id.adView);
        // Both screens are expected to have begun loading their banner by the time setup returns.
        assertTrue(banner.isLoading());
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class,
                new Intent(app(), MediaPlayerActivity.class).putExtra("id", 1)).setup().get();
        assertTrue(((AdView) player.findViewById(R.id.adView)).isLoading());
        // setup resumed MainActivity once and four pause/resume cycles add four more, giving the
        // expected 5; the player screen's own opening adds nothing to the count.
        for (int i = 0; i < 4; i++) {
            main.pause().resume();
        }
        assertEquals(5, Preferences.getInstance().getAdCounter());

        // Seventy seconds of looper time let the ad request fail. Afterwards the banner is no
        // longer loading, the counter is still 5 and the activity keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertTrue(logged("Ads", "Ad failed to load : 0"));
        assertFalse(banner.isLoading());
        assertEquals(5, Preferences.getInstance().getAdCounter());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void deliveredMessageAndNewTokenAreLogged() throws Exception {
        // The broadcast carries one data field, quote, plus a notification body, and is addressed
        // to this package only.
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("from", "1234")
                .putExtra("google.message_id", "m1").putExtra("quote", "keep going")
                .putExtra("gcm.n.e", "1").putExtra("gcm.notification.body", "New sounds today"));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver answers by starting service intents; they are popped in order until the
        // messaging event one turns up.
        Intent event = shadowOf(app()).getNextStartedService();
        while (!"com.google.firebase.MESSAGING_EVENT".equals(event.getAction())) {
            event = shadowOf(app()).getNextStartedService();
        }
        // Running the app's service with that intent is what hands the message to
        // onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
        // The data line is awaited while the looper runs; once it has appeared, the notification
        // line is expected to be logged already.
        waitFor(() -> logged("FMessagingService", "onMessageReceived: data body: {quote=keep going}"));
        assertTrue(logged("FMessagingService", "onMessageReceived: notification body: New sounds today"));

        // no Play services here to issue a token: the SDK's callback is called as it would call it
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertTrue(logged("FMessagingService", "Refreshed token: token-1"));
    }
}
