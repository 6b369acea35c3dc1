/*
 * Hosts a two-page word pager with tabs, a toolbar search field and a row of letter keys. When the
 * view is created, it wires up the toolbar and an Rx search stream and builds the letter keys. It
 * then either shows the content at once or copies the database on an io thread behind a
 * non-cancelable loading dialog, revealing the pager on success or an error text on failure.
 * Search text is lowercased, trimmed, debounced and deduplicated before it reaches the current
 * page's results fragment, and switching tabs re-applies the last query to the new page. A layout
 * listener, active only between onResume and onPause, detects the soft keyboard; the letter row is
 * shown only while the keyboard is open on the second page.
 */
package app.dictionary.ui;

import almaz.rusuzb.dictionary.free.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import analytics.Analytics;
import config.AppConfig;
import data.DatabaseFactory;
import data.DictionaryDatabase;
import app.list.WordPagerAdapter;
import util.UiUtils;
import com.eltefen.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DictionaryFragment extends Fragment {

    private static final String TAG = "DictionaryFragment";
    /**
     * The same tag is used to show and to look up the loading dialog in the child fragment
     * manager, so showImportDialog never stacks a second dialog.
     */
    private final String dialogTag = "dialog";
    private final DictionaryDatabase databaseHelper = DatabaseFactory.getDatabase();
    /**
     * Set in setupToolbar and disposed in onDestroyView, so search events stop reaching views that
     * no longer exist.
     */
    @Nullable
    private Disposable searchDisposable;
    @Nullable
    private Disposable importDisposable;

    /**
     * Assigned in onAttach; a host that is not a MainActivity makes the cast throw
     * ClassCastException.
     */
    private MainActivity activity;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private ViewPager2 pager;
    private TabLayout tabLayout;
    private ViewGroup keyboardContainer;
    private TextView errorView;
    private WordPagerAdapter pagerAdapter;
    @Nullable
    private String query;
    private boolean keyboardVisible = false;

    /**
     * Kept in a field because each evaluation of a method reference makes a new object, and
     * onPause must remove the very instance onResume added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboardOpen;
    private View.OnClickListener keyClickListener = this::onKeyClicked;

    /**
     * Returns true only when the search field was expanded and has now been collapsed; otherwise
     * it changes nothing and returns false.
     */
    public boolean closeSearchIfExpanded() {
        if (searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dictionary_coordinator, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing both chains stops the import callbacks and the search callbacks from touching
        // views after they are destroyed.
        if (searchDisposable != null)
            searchDisposable.dispose();
        if (importDisposable != null)
            importDisposable.dispose();
    }

    @Override
    public void onPause() {
        // Paired with onResume, so keyboard checks run only while the fragment is resumed.
        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        setupToolbar();

        errorView = view.findViewById(R.id.error_msg);
        pager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tabs);
        keyboardContainer = view.findViewById(R.id.extend_keyboard);

        pagerAdapter = new WordPagerAdapter(this);
        pager.setAdapter(pagerAdapter);

        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal),
                getResources().getColor(R.color.tab_text_selected));

        // The mediator calls setTabTitle for each pager position and keeps the tab selection and
        // pager page in step.
        new TabLayoutMediator(tabLayout, pager, this::setTabTitle).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tabs that are not attached report INVALID_POSITION, which must not be used as a
                // page index.
                if (position != TabLayout.Tab.INVALID_POSITION) onPageSelected(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        buildKeyboard();

        // Runs last because showContent makes visible the views found above.
        startDatabaseImport();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.fragment_dictionary_title);
        toolbar.inflateMenu(R.menu.menu_tabs);

        searchMenuItem = toolbar.getMenu().findItem(R.id.menu_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.searchview_hint));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Normalizing before the debounce makes " Cat" and "cat" equal. A pending event is dropped
        // if another arrives within 200 ms. Since the submit flag is also compared, typing "cat"
        // and then submitting it lets both ("cat", false) and ("cat", true) through, unless they
        // fall within the same 200 ms window.
        searchDisposable = SearchBinding.observeQuery(searchView)
                .map(DictionaryFragment::normalizeQuery)
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged(DictionaryFragment::sameQuery)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onSearchEvent)
                .subscribe(this::onQueryUpdated, DictionaryFragment::logSearchError);

        // Opening or closing the drawer also notifies the activity; syncState after registering
        // aligns the indicator with the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(activity, activity.getDrawerLayout(), toolbar,
                R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                activity.onDrawerStateChanged();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                activity.onDrawerStateChanged();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        activity.getDrawerListener().setToggle(drawerToggle);
        drawerToggle.syncState();
    }

    private void startDatabaseImport() {
        if (databaseHelper.isImported()) {
            showContent();
        } else {
            // The copy runs on the io scheduler. doOnSubscribe runs on the subscribing main thread
            // to show the dialog, and doFinally dismisses it on success, error or disposal alike.
            importDisposable = Completable.create(this::importDatabase)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::onImportStarted)
                    .doFinally(this::dismissImportDialog)
                    .subscribe(this::showContent, this::showImportError);
        }
    }

    /**
     * Any IOException thrown by the open or copy steps is routed by Completable.create to
     * showImportError, and finishImport is then never reached.
     */
    private void importDatabase(CompletableEmitter emitter) throws IOException {
        databaseHelper.open(this.activity);
        databaseHelper.copyDatabase(activity, databaseHelper.getVersion());
        databaseHelper.finishImport();
        emitter.onComplete();
    }

    private void onImportStarted(Disposable d) {
        showImportDialog();
    }

    private void dismissImportDialog() {
        // dismissAllowingStateLoss avoids an exception when doFinally runs after the fragment
        // state has been saved.
        DialogFragment dialogFragment = (DialogFragment) getChildFragmentManager().findFragmentByTag(dialogTag);
        if (dialogFragment != null)
            dialogFragment.dismissAllowingStateLoss();
    }

    private void showImportError(Throwable throwable) {
        // On failure the tabs, pager and keyboard row stay hidden, and only this message is shown.
        errorView.setText(R.string.error_import_database);
        errorView.setVisibility(View.VISIBLE);
        Analytics.INSTANCE.reportImportError();
    }

    private void showContent() {
        tabLayout.setVisibility(View.VISIBLE);
        // The next layout pass may hide the row again, through updateKeyboardVisibility.
        keyboardContainer.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
    }

    private void showImportDialog() {
        Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
        if (dialogFragment == null) {
            DialogFragment newDialog = LoadingDialog.newInstance(getString(R.string.msg_importing_database));
            newDialog.setCancelable(false);
            newDialog.show(getChildFragmentManager(), dialogTag);
        }
    }

    private View getContentView() {
        return requireActivity().findViewById(android.R.id.content);
    }

    private void setTabTitle(TabLayout.Tab tab, int i) {
        // Any position other than 0 or 1 gets an empty title.
        String tabTitle = "";
        switch (i) {
            case 0:
                tabTitle = getString(R.string.tab_first);
                break;
            case 1:
                tabTitle = getString(R.string.tab_second);
                break;
        }
        tab.setText(tabTitle);
    }

    private void buildKeyboard() {
        // Clearing first keeps a rebuild from duplicating the keys.
        keyboardContainer.removeAllViews();
        for (int i = 0; i < AppConfig.letters.length; i++) {
            String letter = AppConfig.letters[i];
            @SuppressLint("InflateParams") final View key = View.inflate(this.activity,
                    R.layout.extend_keyboard_letter, null);
            key.setOnClickListener(keyClickListener);
            // The tag carries the letter that onKeyClicked appends.
            key.setTag(letter);
            final TextView letterTextView = key.findViewById(R.id.letter);
            letterTextView.setText(letter);
            // Only the first key hides its divider, so dividers sit only between keys.
            if (i == 0) key.findViewById(R.id.divider).setVisibility(View.GONE);
            keyboardContainer.addView(key);
        }
    }

    // The soft keyboard counts as open when it hides at least 50dp of the content view.
    private void checkKeyboardOpen() {
        Rect keyboardRect = new Rect();
        View view = getContentView();
        view.getWindowVisibleDisplayFrame(keyboardRect);
        // The height hidden by the keyboard: e.g. content 1800 px tall, visible frame 1100 px gives
        // 700 px, above 50dp (150 px at density 3), so open.
        int hiddenHeight = view.getHeight() - keyboardRect.height();
        int minKeyboardHeight = UiUtils.dpToPx(50);
        keyboardVisible = hiddenHeight >= minKeyboardHeight;
        updateKeyboardVisibility();
    }

    private void onKeyClicked(View view) {
        String letter = (String) view.getTag();
        // Appends the lowercase letter without submitting, so the change goes through the search
        // stream as typed text.
        searchView.setQuery(searchView.getQuery() + letter.toLowerCase(), false);
    }

    private void applyQueryToPage(String query, int pageIndex) {
        // Skips only while no query has ever been applied and the new text is empty. For example,
        // an initial "" is ignored, but after "cat" a cleared field passes "" on so the page can
        // reset.
        if (this.query != null || !TextUtils.isEmpty(query)) {
            SearchResultsFragment current = pagerAdapter.findFragment(pageIndex);
            // The page fragment may not exist yet; the query is still stored so onPageSelected can
            // apply it later.
            if (current != null) current.updateQuery(query);
            this.query = query;
        }
    }

    private void updateKeyboardVisibility() {
        keyboardContainer.setVisibility(
                keyboardVisible && pager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE
        );
    }

    private void onPageSelected(int position) {
        if (query != null) applyQueryToPage(query, position);
        updateKeyboardVisibility();
    }

    @Nullable
    public String getQuery() {
        return this.query;
    }

    private static void logSearchError(Throwable t) {
        Log.e(TAG, "Error in search view rx chain", t);
    }

    private static SearchBinding.SearchQuery normalizeQuery(SearchBinding.SearchQuery event) {
        // For example, "  Kitob " becomes "kitob"; the submitted flag is carried over unchanged.
        String query = event.getText().toLowerCase().trim();
        return new SearchBinding.SearchQuery(query, event.isSubmitted());
    }

    private static boolean sameQuery(SearchBinding.SearchQuery prev, SearchBinding.SearchQuery next) {
        return prev.isSubmitted() == next.isSubmitted() && prev.getText().equals(next.getText());
    }

    private void onSearchEvent(SearchBinding.SearchQuery event) {
        // Runs before onQueryUpdated for the same event, so a submit hides the keyboard and then
        // applies the query.
        if (event.isSubmitted()) UiUtils.hideKeyboard(getActivity());
    }

    private void onQueryUpdated(SearchBinding.SearchQuery event) {
        applyQueryToPage(event.getText(), pager.getCurrentItem());
    }
}
