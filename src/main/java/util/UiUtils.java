/*
 * Stateless helpers for device and screen checks: whether to request ads, whether the night theme
 * is on, dp conversion, hiding the keyboard and short toasts.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import io.realm.RealmMigration;

public class UiUtils {

    /**
     * The Realm store holds no model classes yet, so no version needs migrating.
     */
    public static RealmMigration getRealmMigration() {
        return new RealmMigration() {
        };
    }

    /**
     * Banner ads are requested only while the device is online.
     */
    public static boolean shouldShowAds(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which gives false, the same as a network that is
        // still connecting.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isDarkTheme(Context context) {
        // uiMode packs several fields, and masking keeps only the night bits, so
        // UI_MODE_NIGHT_UNDEFINED counts as light.
        int nightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int dpToPx(int dp) {
        // Uses the system display's density rather than a context's: at xhdpi, density 2.0, 16 dp
        // becomes 32 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token works whichever view holds focus, and flags 0 hide the keyboard
        // unconditionally.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
