/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here (the served
 * SDK cannot share the class path with play-services-analytics 8.4.0). It loads and shows no ad.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /**
         * The list is dropped, where the SDK keeps these IDs for its requests.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
