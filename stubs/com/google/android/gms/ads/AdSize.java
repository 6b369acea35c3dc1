/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here (the served
 * SDK cannot share the class path with play-services-analytics 8.4.0). It loads and shows no ad.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
