/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a request carries nothing, as
 * there is no ad network to send it to.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
