/*
 * Receives push messages and new registration tokens and only logs them: the notification body if
 * there is one, then the data payload. Any exception while logging is caught and logged, so
 * message handling does not throw out of onMessageReceived.
 */
package com.alrotor.sounds.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {

            if (remoteMessage.getNotification() != null)
                Log.d("FMessagingService", "onMessageReceived: notification body: "
                        + remoteMessage.getNotification().getBody());

            if (remoteMessage.getData() != null)
                Log.d("FMessagingService", "onMessageReceived: data body: "
                        + remoteMessage.getData());

        } catch (Exception e) {
            Log.e("FMessagingService", "onMessageReceived Error", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The refreshed token is written to the debug log and not stored.
        Log.d("FMessagingService", "Refreshed token: " + token);
    }

}
