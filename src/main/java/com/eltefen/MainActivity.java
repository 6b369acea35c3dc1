/*
 * Hosts the main screen. A navigation drawer switches between the dictionary and bookmark
 * fragments and opens store pages, and a banner ad goes into a container when ads apply. Fragment
 * swaps are handed to the drawer listener through runWhenClosed instead of running at once. The
 * selected menu item survives recreation through the saved-state bundle. A back press first closes
 * the drawer, then an expanded search in the dictionary fragment, and only then leaves. onStop
 * closes the shared dictionary while its database is open.
 */
package com.eltefen;

import almaz.rusuzb.dictionary.free.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;

import app.dictionary.ui.BookmarksFragment;
import app.dictionary.ui.DictionaryFragment;

import analytics.Analytics;

import config.AppConfig;

import data.Dictionary;
import data.DatabaseFactory;
import data.DictionaryDatabase;

import util.UiUtils;
import util.DrawerActionListener;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Used only by onStop to check whether the dictionary needs closing.
     */
    private DictionaryDatabase database =
            DatabaseFactory.getDatabase();
    private DrawerLayout drawerLayout;
    /**
     * Registered on the drawer in onCreate. Navigation selections pass their fragment swaps to it.
     */
    private DrawerActionListener drawerListener = new DrawerActionListener(this, null);
    /**
     * Menu item id that is checked in the drawer, kept across recreation under the
     * "selected_menu_item" key.
     */
    private int selectedMenuItem;

    /**
     * Returns before touching the container when the app is ad-free or ads should not be shown, so
     * no banner view is ever added.
     */
    private void setupBannerAd() {
        if (ads.AdsHelper.isAdFree(this)) {
            return;
        }
        if (!UiUtils.shouldShowAds(this)) {
            return;
        }
        FrameLayout adContainerView = findViewById(R.id.ads_container);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // Google Ads IDs
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The test device ids are set before initialize and loadAd so that they apply to this
        // request.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(AppConfig.TEST_DEVICE_IDS)).build());
        MobileAds.initialize(this, MainActivity::onAdsInitialized);

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        adContainerView.addView(adView);
    }

    /**
     * The status is ignored, and the banner load above does not wait for initialization to finish.
     */
    private static void onAdsInitialized(InitializationStatus status) {
    }

    /**
     * Tries the store app's market scheme first. If starting that fails with any exception, it
     * opens the web search page instead. The click is logged in both cases.
     */
    private void openPlayStoreSearch() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:SampleDeveloper"));
            startActivity(intent);
        }
        Analytics.INSTANCE.logMoreAppsClick();
    }

    /**
     * Only ActivityNotFoundException falls back to the web page. Any other exception propagates
     * and skips the rate-app log.
     */
    private void openAppPage() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        Analytics.INSTANCE.logRateAppClick();
    }

    /**
     * The transaction tag is the enum name, for example "Dictionary". That is the tag
     * onBackPressed looks up. replace removes whichever fragment was in the container.
     */
    private void showFragment(NavSection section) {
        Fragment fragment = null;
        switch (section) {
            case Dictionary:
                fragment = new DictionaryFragment();
                break;
            case Bookmarks:
                fragment = new BookmarksFragment();
                break;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.fragment_container,
                        fragment,
                        section.toString()
                )
                .commit();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public DrawerActionListener getDrawerListener() {
        return drawerListener;
    }

    /**
     * Called by the showing fragment's drawer toggle whenever the drawer opens or closes.
     */
    public void onDrawerStateChanged() {
        UiUtils.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // The drawer takes priority, so a back press while it is open never reaches the fragment
        // or the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            DictionaryFragment dictionaryFragment =
                    (DictionaryFragment) getSupportFragmentManager().findFragmentByTag(NavSection.Dictionary.toString());
            // Back is passed on only when no dictionary fragment is found, for example while
            // bookmarks are showing, or when the fragment reports it had no expanded search to
            // close.
            if (dictionaryFragment == null || !dictionaryFragment.closeSearchIfExpanded()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        drawerLayout.setDrawerListener(drawerListener);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // In the dark theme the header image is desaturated to 20% colour. This assumes the
        // header's first child is an ImageView.
        if (UiUtils.isDarkTheme(this)) {
            ImageView navHeader =
                    (ImageView) ((ViewGroup) navigationView.getHeaderView(0)).getChildAt(0);
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.2f);
            ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            navHeader.setColorFilter(matrixColorFilter);
        }
        // Set up navigation
        navigationView.setNavigationItemSelectedListener(this);
        // A null bundle means a fresh start. On recreation the fragment manager restores the
        // existing fragment, so only the selected id is read back.
        if (savedInstanceState == null) {
            // First start
            selectedMenuItem = R.id.navigation_item_dictionary;
            showFragment(NavSection.Dictionary);
        } else {
            selectedMenuItem = savedInstanceState.getInt("selected_menu_item");
        }
        navigationView.getMenu().findItem(selectedMenuItem)
                .setChecked(true);
        // Called only to make sure the tracker exists. The returned value is discarded.
        App.getInstance().getTracker();

        setupBannerAd();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The dictionary and bookmarks items change the selection and check themselves. Rate and
        // more-apps leave the selection alone and open the store. Every item, including unknown
        // ids, closes the drawer and reports the event as handled.
        switch (item.getItemId()) {
            case R.id.navigation_item_dictionary:
                selectedMenuItem = item.getItemId();
                item.setChecked(true);
                drawerListener.runWhenClosed(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(NavSection.Dictionary);
                    }
                });
                break;
            case R.id.navigation_item_bookmarks:
                selectedMenuItem = item.getItemId();
                item.setChecked(true);
                drawerListener.runWhenClosed(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(NavSection.Bookmarks);
                    }
                });
                break;
            case R.id.navigation_item_rate_app:
                openAppPage();
                break;
            case R.id.navigation_item_apps:
                openPlayStoreSearch();
                break;
        }
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before calling super so the value is part of the saved state.
        outState.putInt("selected_menu_item", selectedMenuItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared dictionary is closed only while the database reports it is open, so a second
        // stop does not close it again.
        if (database.isOpen()) {
            Dictionary.getInstance().close();
        }
    }

    private enum NavSection {
        Dictionary,
        Bookmarks
    }

}
