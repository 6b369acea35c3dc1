/*
 * Feeds ViewPager2 one SearchResultsFragment per Language. Each page is created with its direction
 * and the DictionaryFragment's current query as arguments, so a page built later, or rebuilt after
 * its state was dropped, starts on the query shown at that moment. The pages live in the host
 * fragment's child fragment manager, which findFragment searches.
 */
package app.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.dictionary.ui.DictionaryFragment;
import app.dictionary.ui.SearchResultsFragment;
import data.Language;

/**
 * One results page per search direction, in the order of Language.
 */
public class WordPagerAdapter extends FragmentStateAdapter {
    private final DictionaryFragment dictionaryFragment;

    public WordPagerAdapter(DictionaryFragment dictionaryFragment) {
        super(dictionaryFragment);
        this.dictionaryFragment = dictionaryFragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new SearchResultsFragment();
        // Position 0 becomes RUSSIAN_UZBEK and position 1 UZBEK_RUSSIAN, following Language's
        // declaration order.
        fragment.setArguments(SearchResultsFragment.createArguments(Language.values()[position],
                dictionaryFragment.getQuery()));
        return fragment;
    }

    @Override
    public int getItemCount() {
        return Language.values().length;
    }

    /**
     * The page's fragment, found by the tag that FragmentStateAdapter gives it, or null while the
     * page has not been created.
     */
    @Nullable
    public SearchResultsFragment findFragment(int position) {
        // getItemId is not overridden here, so the id equals the position and page 1's tag is
        // "f1".
        return (SearchResultsFragment) dictionaryFragment.getChildFragmentManager()
                .findFragmentByTag("f" + getItemId(position));
    }
}
