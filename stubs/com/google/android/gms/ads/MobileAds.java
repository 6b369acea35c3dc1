/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here (the served
 * SDK cannot share the class path with play-services-analytics 8.4.0). It loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once, on the calling thread, where the SDK calls it later, after
        // setup.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
