/*
 * Reuses ResultListAdapter for bookmarks by handing it a caller-owned list and a listener at
 * construction, with no language and no query.
 */
package app.list;

import java.util.ArrayList;

import model.Word;

/**
 * The bookmarks' rows: shows the given list itself, so changes made to it show after a notify.
 */
public class WordListAdapter extends ResultListAdapter {
    public WordListAdapter(ArrayList<Word> words, ItemClickListener itemClickListener) {
        super(null);
        showResults(null, words);
        setItemClickListener(itemClickListener);
    }
}
