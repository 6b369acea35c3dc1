/*
 * Reads the ad-free flag from the private "purchases" preferences, and gives false when the flag
 * was never written.
 */
package ads;

import android.content.Context;

public class AdsHelper {
    /**
     * Whether the ad-free purchase is recorded. The app has no purchase flow of its own, so
     * nothing in it records one.
     */
    public static boolean isAdFree(Context context) {
        return context.getSharedPreferences("purchases", Context.MODE_PRIVATE)
                .getBoolean("ad_free", false);
    }
}
