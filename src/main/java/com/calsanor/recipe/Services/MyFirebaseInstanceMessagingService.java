/*
 * Receives Firebase Cloud Messaging messages. onMessageReceived only passes each message to the
 * base class, so nothing app-specific is done with its data.
 */
package com.calsanor.recipe.Services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
