/*
 * Receives Firebase Cloud Messaging messages and passes each one to the base service unchanged.
 */
package com.qualabex.tlmn20;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


    }
}
