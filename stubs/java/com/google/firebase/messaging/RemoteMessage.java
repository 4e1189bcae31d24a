/*
 * Stand-in for Firebase Cloud Messaging (a push service, not served here): a push message, of which
 * this app reads nothing.
 */
package com.google.firebase.messaging;

public class RemoteMessage {
}
