/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): this app only declares a field
 * of this type, so it has no members.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdView {
}
