package com.eltefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import almaz.rusuzb.dictionary.free.R;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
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
import java.util.function.Supplier;

import app.dictionary.ui.DictionaryFragment;
import app.dictionary.ui.LoadingDialog;
import data.BookmarkStore;
import data.DatabaseFactory;
import data.Dictionary;
import model.Word;

/**
 * Drives the real MainActivity under Robolectric and checks what the user sees: the import on
 * first start, searching each tab, the extra letters, the drawer, bookmarks with undo, store links
 * and the dictionary's lifecycle. The static helpers poll for a condition while moving the main
 * looper, so work done on background threads and posted back can finish; AppStart reuses them.
 * Analytics checks read the tracker's own log output, which a test first enables with
 * ShadowLog.setLoggable.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application of the current test; the preferences and files written through it are the
     * ones the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDictionary() {
        // Dictionary is a static singleton, so without this its connection could stay open after
        // the test ends. Closing it makes the next test's first search open the file again.
        Dictionary.getInstance().close();
    }

    static void waitFor(BooleanSupplier condition) {
        // Five seconds of real time, not looper time, bound the wait. A condition that never holds
        // fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the main looper on by one 16 ms frame, running the posted messages
            // and delayed callbacks due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                // The real sleep gives background threads, such as the import or a search, time to
                // post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden and gone views are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            // Buttons extend TextView, so a dialog's button labels are collected too.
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
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The pager shows once the dictionary is ready, which on a first start means after the
        // import.
        waitFor(() -> controller.get().findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        return controller;
    }

    static DictionaryFragment dictionary(MainActivity activity) {
        return (DictionaryFragment) activity.getSupportFragmentManager().findFragmentByTag("Dictionary");
    }

    static SearchView search(MainActivity activity) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        // Expanding the item shows the search view, as tapping the search icon would.
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    private static RecyclerView list(MainActivity activity, int page) {
        // Pages carry the tag "f" plus their item id, which equals the page index. A page that has
        // not been created yet gives null.
        Fragment fragment = dictionary(activity).getChildFragmentManager().findFragmentByTag("f" + page);
        return fragment == null ? null : fragment.requireView().findViewById(R.id.recyclerView);
    }

    /** Waits until the list shows exactly the given words. */
    static void waitForRows(Supplier<RecyclerView> lists, String... words) {
        waitFor(() -> {
            // The list is looked up on every pass, because the page's fragment and view can be
            // replaced during the wait.
            RecyclerView list = lists.get();
            if (list == null) return false;
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.word)).getText().toString());
            }
            // Only attached rows are children, so the adapter count is checked as well. With "дом"
            // and "хлеб", two rows must show and the adapter must hold exactly two items.
            return shown.equals(Arrays.asList(words)) && list.getAdapter().getItemCount() == words.length;
        });
    }

    static void waitForWords(MainActivity activity, int page, String... words) {
        waitForRows(() -> list(activity, page), words);
    }

    private static AlertDialog openRow(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        // Idling runs the click's posted work, so the dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until the real tracker logs the delivery of an event with the given action. */
    static void waitForEvent(String action) {
        // The space before and the comma after the action keep similar names apart: "removed" does
        // not match " ea=swipe_removed,".
        waitFor(() -> ShadowLog.getLogsForTag("GAv4").stream()
                .anyMatch(log -> log.msg.startsWith("Hit delivery requested") && log.msg.contains(" ea=" + action + ",")));
    }

    private static void selectInDrawer(MainActivity activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Opening without animation leaves the drawer fully open at once, so a menu item can be
        // chosen right away.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Runs the drawer's closing animation frame by frame, as drawing the window would. */
    private static void finishClosing(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        waitFor(() -> {
            // Each pass steps the drawer's scroller once and the looper by 16 ms; the wait ends
            // when no part of the drawer is on screen.
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.START);
        });
    }

    @Test
    public void startShowsDrawerDictionaryAndBanner() {
        MainActivity activity = start().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Four drawer entries: dictionary, bookmarks, rate and more apps, with the dictionary
        // checked at start.
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.navigation_item_dictionary, navigation.getCheckedItem().getItemId());
        assertNotNull(dictionary(activity));
        ViewGroup ads = activity.findViewById(R.id.ads_container);
        // Online and without the ad-free flag, the banner is the ads container's first child.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        ImageView header = (ImageView) ((ViewGroup) navigation.getHeaderView(0)).getChildAt(0);
        // In the light theme the drawer header keeps its colours, with no filter set.
        assertNull(header.getColorFilter());
        assertNotNull(App.getInstance().getTracker());
    }

    @Test
    @Config(qualifiers = "night")
    public void darkThemeDesaturatesDrawerHeader() {
        // The night qualifier sets the configuration's night bits to UI_MODE_NIGHT_YES, and the
        // header image then gets a colour filter.
        NavigationView navigation = start().get().findViewById(R.id.navigation_view);
        ImageView header = (ImageView) ((ViewGroup) navigation.getHeaderView(0)).getChildAt(0);
        assertNotNull(header.getColorFilter());
    }

    @Test
    public void noBannerWhenAdFreeOrOffline() {
        // commit writes synchronously, so the flag is stored before the activity reads it.
        context.getSharedPreferences("purchases", Context.MODE_PRIVATE).edit().putBoolean("ad_free", true).commit();
        ViewGroup ads = start().get().findViewById(R.id.ads_container);
        assertEquals(0, ads.getChildCount());

        context.getSharedPreferences("purchases", Context.MODE_PRIVATE).edit().clear().commit();
        // A null active network is the offline case of UiUtils.shouldShowAds.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ads = start().get().findViewById(R.id.ads_container);
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void firstStartImportsBehindLoadingDialogAndLaterStartsSkipIt() {
        // Each test starts with fresh preferences, so nothing has been imported yet.
        assertFalse(DatabaseFactory.getDatabase().isImported());
        start();
        // The number of dialogs shown after the first start is the baseline for the second start.
        int shown = ShadowDialog.getShownDialogs().size();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The last dialog is the loading dialog. It is dismissed once the import finished, cannot
        // be cancelled, and shows the importing message.
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(context.getString(R.string.msg_importing_database)));
        assertTrue(DatabaseFactory.getDatabase().isImported());

        // Built with setup only and no waiting: the tabs are already visible and no further dialog
        // was shown, because the stored version matches.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.tabs).getVisibility());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedImportShowsErrorAndReportsIt() {
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        // A folder where the dictionary file should go makes the copy fail.
        context.getDatabasePath("dictionary.db").mkdirs();
        // Built without start's wait, because the pager never shows on this path.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.error_msg);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The error text takes the pager's place, and the pager stays gone.
        assertEquals(context.getString(R.string.error_import_database), error.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        waitForEvent("import_database");
        // The failed copy was never marked done, so the next start would try again.
        assertFalse(DatabaseFactory.getDatabase().isImported());
    }

    @Test
    public void searchListsMatchesPerTab() {
        MainActivity activity = start().get();
        // Page 0 searches Russian to Uzbek and page 1 Uzbek to Russian. The empty starting query
        // lists every word of each direction.
        waitForWords(activity, 0, "август", "апрель", "арбуз");
        ViewPager2 pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        waitForWords(activity, 1, "адабиёт", "ака", "анор");
        pager.setCurrentItem(0, false);
        SearchView searchView = search(activity);
        // Padding and capitals are dropped before searching, so "  КИ " finds "кирпич" just as
        // "ки" would.
        searchView.setQuery("  КИ ", false);
        waitForWords(activity, 0, "кирпич");
        pager.setCurrentItem(1, false);
        // The query applies to both pages: switching tabs shows page 1's match for the same text.
        waitForWords(activity, 1, "китоб");

        searchView.setQuery("щщ", false);
        View empty = ((View) list(activity, 1).getParent()).findViewById(R.id.empty_view);
        // No word begins with "щщ", so page 1 shows its empty view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        searchView.setQuery("", false);
        // Clearing the query brings the full list back.
        waitForWords(activity, 1, "адабиёт", "ака", "анор");

        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(searchView.findFocus(), 0);
        // Submitting, with true, hides the soft keyboard and keeps the submitted query.
        searchView.setQuery("сув", true);
        waitFor(() -> !shadowOf(keyboard).isSoftInputVisible());
        waitForWords(activity, 1, "сув");

        // Back first collapses the expanded search instead of leaving the app.
        activity.onBackPressed();
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).isActionViewExpanded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void extraLettersShowOnSecondTabWhileKeyboardIsOpen() {
        MainActivity activity = start().get();
        SearchView searchView = search(activity);
        ViewGroup letters = activity.findViewById(R.id.extend_keyboard);
        ViewPager2 pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        // Before the keyboard opens, the letter row stays gone, even on page 1.
        waitFor(() -> letters.getVisibility() == View.GONE);
        // The keyboard covers the lower part of the window: the visible frame shrinks.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(200);
        // Requesting layout lets the smaller display take effect as the looper moves on.
        activity.findViewById(R.id.drawerLayout).requestLayout();
        waitFor(() -> letters.getVisibility() == View.VISIBLE);
        // The row shows AppConfig.letters in order.
        assertEquals(Arrays.asList("Ў", "Қ", "Ғ", "Ҳ"), texts(letters));
        pager.setCurrentItem(0, false);
        // Page 0, Russian to Uzbek, never shows the letters.
        waitFor(() -> letters.getVisibility() == View.GONE);
        pager.setCurrentItem(1, false);
        waitFor(() -> letters.getVisibility() == View.VISIBLE);
        // Child 1 is "Қ". It is typed in lower case as "қ", which then finds "қуёш" on page 1.
        letters.getChildAt(1).performClick();
        assertEquals("қ", searchView.getQuery().toString());
        waitForWords(activity, 1, "қуёш");
    }

    @Test
    public void drawerSwitchesSectionOnceClosedAndBackClosesItFirst() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // The section changes only after the drawer has closed, so the dictionary is still there
        // right after the choice.
        selectInDrawer(activity, R.id.navigation_item_bookmarks);
        assertNotNull(dictionary(activity));
        finishClosing(activity);
        // Once the drawer has closed, the deferred switch shows the bookmarks under the tag
        // "Bookmarks".
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Bookmarks") != null);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back closes it rather than finishing the activity.
        activity.onBackPressed();
        finishClosing(activity);
        assertFalse(activity.isFinishing());

        // After recreation the drawer still marks bookmarks as the current section.
        controller.recreate();
        NavigationView navigation = controller.get().findViewById(R.id.navigation_view);
        assertEquals(R.id.navigation_item_bookmarks, navigation.getCheckedItem().getItemId());
    }

    @Test
    public void tappingResultOpensWordAndBookmarksItOnce() {
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        MainActivity activity = start().get();
        waitForWords(activity, 0, "август", "апрель", "арбуз");
        // The same row is opened twice: the first add reports success, and the second finds the
        // word already stored.
        for (int message : new int[]{R.string.bookmark_added, R.string.bookmark_already_exist}) {
            // Row 2 of page 0 is "арбуз".
            AlertDialog dialog = openRow(list(activity, 0), 2);
            // The dialog shows the word and its definition, then the two button labels.
            assertEquals(Arrays.asList("арбуз", "тарвуз", context.getString(R.string.add_to_bookmarks),
                    context.getString(R.string.close)), texts(dialog.getWindow().getDecorView()));
            // The negative button is the one labelled as adding to bookmarks.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
        }
        // Two taps leave one stored bookmark.
        assertEquals(1, BookmarkStore.getStore(context).getBookmarks().size());
        waitForEvent("added");
    }

    @Test
    public void bookmarksRemovedUnlessUndoneAndKeptAcrossRestarts() {
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        BookmarkStore store = BookmarkStore.getStore(context);
        // Stored straight through the store, before the activity starts.
        for (String[] entry : new String[][]{{"вода", "сув"}, {"дом", "уй"}, {"хлеб", "нон"}}) {
            store.add(new Word(entry[0], entry[1]));
        }
        // The case differs but the entry is a duplicate, so add refuses it.
        assertFalse(store.add(new Word("ДОМ", "УЙ")));
        MainActivity activity = start().get();
        selectInDrawer(activity, R.id.navigation_item_bookmarks);
        finishClosing(activity);
        Supplier<RecyclerView> bookmarks = () -> activity.findViewById(R.id.recyclerView);
        waitForRows(bookmarks, "вода", "дом", "хлеб");

        // In the bookmarks dialog, the negative button removes the word.
        openRow(bookmarks.get(), 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForRows(bookmarks, "дом", "хлеб");
        // The row disappears at once, but the store still holds all three entries, because the
        // deletion waits.
        assertEquals(3, store.getBookmarks().size());
        // Moving the looper on by 3.5 s lets the deferred deletion run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(2, store.getBookmarks().size());
        waitForEvent("removed");

        RecyclerView list = bookmarks.get();
        // The ItemTouchHelper is the list's first item decoration. Its private callback is read
        // here so a swipe can be driven without touch events.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Movement flags keep the idle directions in bits 0 to 7, swipe in bits 8 to 15 and drag
        // from bit 16 up. A right-only swipe with no drag gives 8 | 8 << 8 = 2056, and 2056 >> 8 =
        // 8, so equality with RIGHT also proves there are no drag directions.
        assertEquals(ItemTouchHelper.RIGHT, swipe.getMovementFlags(list, holder) >> 8);
        // Position 0 now holds "дом".
        swipe.onSwiped(holder, ItemTouchHelper.RIGHT);
        waitForRows(bookmarks, "хлеб");
        // The snackbar's action is the undo.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitForRows(bookmarks, "дом", "хлеб");
        // Moving the looper on lets the pending events be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        waitForEvent("swipe_removed");
        waitForEvent("undo");

        // A new activity reads the store again, and only "вода" was removed for good.
        MainActivity restarted = start().get();
        selectInDrawer(restarted, R.id.navigation_item_bookmarks);
        finishClosing(restarted);
        waitForRows(() -> restarted.findViewById(R.id.recyclerView), "дом", "хлеб");
    }

    /** Installs an activity that views addresses of the given schemes. */
    private void addActivity(ComponentName component, String... schemes) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        shadowOf(packageManager).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is required because startActivity adds it to implicit intents before
        // matching.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(packageManager).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void storeLinksOpenMarketWithWebFallback() throws Exception {
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        MainActivity activity = start().get();
        // With activity checks on, starting an intent that nothing can handle throws, so only the
        // installed handlers can be used.
        shadowOf(activity.getApplication()).checkActivities(true);
        addActivity(new ComponentName("org.browser", "Browser"), "http", "https");
        selectInDrawer(activity, R.id.navigation_item_rate_app);
        // With only a browser installed, the rate link is the web page.
        assertEquals("https://play.google.com/store/apps/details?id=almaz.rusuzb.dictionary.free",
                shadowOf(activity).getNextStartedActivity().getDataString());
        selectInDrawer(activity, R.id.navigation_item_apps);
        assertEquals("http://play.google.com/store/search?q=pub:SampleDeveloper",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Once a market handler exists, both links use the market scheme.
        addActivity(new ComponentName("com.android.vending", "Store"), "market");
        selectInDrawer(activity, R.id.navigation_item_rate_app);
        assertEquals("market://details?id=almaz.rusuzb.dictionary.free",
                shadowOf(activity).getNextStartedActivity().getDataString());
        selectInDrawer(activity, R.id.navigation_item_apps);
        assertEquals("market://search?q=pub:SampleDeveloper",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Each selection also logs its event.
        waitForEvent("rate_app");
        waitForEvent("more_apps");
    }

    @Test
    public void stopClosesDictionaryAndNextSearchReopensIt() {
        ActivityController<MainActivity> controller = start();
        waitForWords(controller.get(), 0, "август", "апрель", "арбуз");
        assertTrue(Dictionary.getInstance().isOpen());
        // Stopping the activity closes the shared dictionary connection.
        controller.pause().stop();
        assertFalse(Dictionary.getInstance().isOpen());
        controller.restart().start().resume();
        // A search after restarting reopens the connection, finding "дом".
        search(controller.get()).setQuery("до", false);
        waitForWords(controller.get(), 0, "дом");
    }

    @Test
    public void recreationKeepsTheQueryOfThePage() {
        ActivityController<MainActivity> controller = start();
        search(controller.get()).setQuery("ки", false);
        waitForWords(controller.get(), 0, "кирпич");
        // The page is rebuilt with the saved query and shows "кирпич" again.
        controller.recreate();
        waitForWords(controller.get(), 0, "кирпич");
    }
}
