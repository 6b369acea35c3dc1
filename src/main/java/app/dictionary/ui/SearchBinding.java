/*
 * Turns a SearchView into a stream of SearchQuery values. observeQuery creates a Flowable whose
 * subscription attaches a QueryListener and an editor-action listener to the view, both feeding
 * the same emitter. Each value carries the query text and whether it was submitted.
 */
package app.dictionary.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.R;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

/**
 * Связывает строку поиска с потоком поисковых запросов
 * */
class SearchBinding {
    /**
     * Value for one event: the query text and whether it came from a submit rather than from
     * typing.
     */
    static class SearchQuery {
        private String text;
        private boolean submitted;

        SearchQuery(String text, boolean submitted) {
            this.text = text;
            this.submitted = submitted;
        }

        String getText() {
            return text;
        }

        boolean isSubmitted() {
            return submitted;
        }
    }

    /**
     * Every subscription binds new listeners to the same SearchView, replacing any listeners set
     * earlier. Cancelling the subscription removes them.
     */
    static Flowable<SearchQuery> observeQuery(SearchView searchView) {
        return Flowable.create(emitter -> {
            bindSearchView(searchView, emitter);
        }, BackpressureStrategy.LATEST);
    }

    private static boolean onEditorAction(FlowableEmitter<SearchQuery> emitter, TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action emits a submitted query; other actions return false
        // and get the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = v.getText().toString();
            emitter.onNext(new SearchQuery(text, true));
            return true;
        } else {
            return false;
        }
    }

    private static void bindSearchView(SearchView searchView, FlowableEmitter<SearchQuery> emitter) {
        searchView.setOnQueryTextListener(new QueryListener(emitter));

        TextView.OnEditorActionListener editorListener = (v, actionId, event) -> onEditorAction(emitter, v, actionId, event);
        // The SearchView's inner text field, found by its library id.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setOnEditorActionListener(editorListener);
        emitter.setCancellable(() -> {
            searchView.setOnQueryTextListener(null);
            searchEditText.setOnEditorActionListener(null);
        });
    }
}
