package com.eltefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import almaz.rusuzb.dictionary.free.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dictionary.ui.DictionaryFragment;
import app.dictionary.ui.LoadingDialog;
import data.BookmarkStore;
import data.DatabaseFactory;
import data.Dictionary;
import model.Word;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDictionary() {
        Dictionary.getInstance().close();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of all TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Starts MainActivity and waits until the dictionary shows its tabs. */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> controller.get().findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        return controller;
    }

    static DictionaryFragment dictionary(MainActivity activity) {
        return (DictionaryFragment) activity.getSupportFragmentManager().findFragmentByTag("Dictionary");
    }

    static SearchView search(MainActivity activity) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    private static RecyclerView list(MainActivity activity, int page) {
        Fragment fragment = dictionary(activity).getChildFragmentManager().findFragmentByTag("f" + page);
        return fragment == null ? null : fragment.requireView().findViewById(R.id.recyclerView);
    }

    /** Waits until the page lists exactly the given words. */
    static void waitForWords(MainActivity activity, int page, String... words) {
        waitFor(() -> {
            RecyclerView list = list(activity, page);
            if (list == null) return false;
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.word)).getText().toString());
            }
            return shown.equals(Arrays.asList(words)) && list.getAdapter().getItemCount() == words.length;
        });
    }

    /** Waits until the real tracker logs the delivery of an event with the given action. */
    static void waitForEvent(String action) {
        waitFor(() -> ShadowLog.getLogsForTag("GAv4").stream()
                .anyMatch(log -> log.msg.startsWith("Hit delivery requested") && log.msg.contains(" ea=" + action + ",")));
    }

    private static void selectInDrawer(MainActivity activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Runs the drawer's closing animation frame by frame, as drawing the window would. */
    private static void finishClosing(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.START);
        });
    }

    @Test
    public void startShowsDrawerDictionaryAndBanner() {
        MainActivity activity = start().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.navigation_item_dictionary, navigation.getCheckedItem().getItemId());
        assertNotNull(dictionary(activity));
        ViewGroup ads = activity.findViewById(R.id.ads_container);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        ImageView header = (ImageView) ((ViewGroup) navigation.getHeaderView(0)).getChildAt(0);
        assertNull(header.getColorFilter());
        assertNotNull(App.getInstance().getTracker());
    }

    @Test
    public void searchListsMatchesPerTab() {
        MainActivity activity = start().get();
        waitForWords(activity, 0, "август", "апрель", "арбуз");
        ViewPager2 pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        waitForWords(activity, 1, "адабиёт", "ака", "анор");
        pager.setCurrentItem(0, false);
        SearchView searchView = search(activity);
        searchView.setQuery("  КИ ", false);
        waitForWords(activity, 0, "кирпич");
        pager.setCurrentItem(1, false);
        waitForWords(activity, 1, "китоб");
    }

    @Test
    public void extraLettersShowOnSecondTabWhileKeyboardIsOpen() {
        MainActivity activity = start().get();
        SearchView searchView = search(activity);
        ViewGroup letters = activity.findViewById(R.id.extend_keyboard);
        ViewPager2 pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        waitFor(() -> letters.getVisibility() == View.GONE);
        // The keyboard covers the lower part of the window: the visible frame shrinks.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(200);
        activity.findViewById(R.id.drawerLayout).requestLayout();
        waitFor(() -> letters.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Ў", "Қ", "Ғ", "Ҳ"), texts(letters));
        pager.setCurrentItem(0, false);
        waitFor(() -> letters.getVisibility() == View.GONE);
        pager.setCurrentItem(1, false);
        waitFor(() -> letters.getVisibility() == View.VISIBLE);
        letters.getChildAt(1).performClick();
        assertEquals("қ", searchView.getQuery().toString());
        waitForWords(activity, 1, "қуёш");
    }

    @Test
    public void drawerSwitchesSectionOnceClosedAndBackClosesItFirst() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        selectInDrawer(activity, R.id.navigation_item_bookmarks);
        assertNotNull(dictionary(activity));
        finishClosing(activity);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Bookmarks") != null);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        finishClosing(activity);
        assertFalse(activity.isFinishing());

        controller.recreate();
        NavigationView navigation = controller.get().findViewById(R.id.navigation_view);
        assertEquals(R.id.navigation_item_bookmarks, navigation.getCheckedItem().getItemId());
    }
}
