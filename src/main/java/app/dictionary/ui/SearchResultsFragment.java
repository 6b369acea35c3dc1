/*
 * Runs dictionary searches for one language and shows the matches in a sectioned list, with a
 * progress indicator while a lookup runs and an empty view when nothing matched. Each search
 * replaces the previous background task: the lookup runs on an IO thread and its results are
 * applied on the main thread. After that the list either restores a saved scroll position or jumps
 * to the top. The query and the scroll state are saved with the instance state and restored on
 * recreation, and tapping a result opens AddBookmarkDialog for that word.
 */
package app.dictionary.ui;

import almaz.rusuzb.dictionary.free.R;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ResultListAdapter;

import com.tonicartos.superslim.LayoutManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import data.Language;
import data.DatabaseFactory;
import data.Dictionary;
import data.DictionaryDatabase;
import model.Word;

public class SearchResultsFragment extends Fragment {
    private static final String TAG = "SearchResultsFragment";

    private Language language;
    private String query;
    private RecyclerView recyclerView;
    private ResultListAdapter adapter;
    private LayoutManager layoutManager;
    /**
     * Volatile because it is set on the main thread in onViewCreated and read by loadResults on an
     * IO thread.
     */
    private volatile Dictionary repository;
    /**
     * Scroll state from a saved instance, applied once to the first results shown and then
     * cleared.
     */
    private Parcelable savedLayoutState;
    private final DictionaryDatabase database = DatabaseFactory.getDatabase();
    private Disposable subscription;
    private DialogFragment detailDialog;
    private List<Word> results;
    private View emptyView;
    private View progressBar;

    /**
     * Builds the arguments for a new instance: the language under "lang" and the starting query
     * under "last_query", both read back in onCreate.
     */
    public static Bundle createArguments(Language language, String lastQuery) {
        Bundle args = new Bundle();
        args.putSerializable("lang", language);
        args.putString("last_query", lastQuery);
        return args;
    }

    private void showResults(List<Word> results) {
        /*
         * Вывод результатов
         * */
        this.results = results;
        adapter.showResults(query, results);

        // Показывает или скрывает поле пустого списка
        int emptyVisibility = results.size() == 0 ? View.VISIBLE : View.GONE;
        emptyView.setVisibility(emptyVisibility);
        adapter.notifyDataSetChanged();

        Runnable scrollTask;
        if (savedLayoutState != null) {
            scrollTask = this::restoreScrollState;
        } else {
            scrollTask = this::scrollToTop;
        }

        // Scrolling is posted with a 50 ms delay rather than applied at once, and a saved scroll
        // state takes precedence over scrolling to the top.
        recyclerView.postDelayed(scrollTask, 50);
    }

    private void restoreScrollState() {
        // Восстанавливает состояние прокрутки экрана
        if(savedLayoutState != null) {
            layoutManager.onRestoreInstanceState(savedLayoutState);
        }
        // Cleared so only the first result set after recreation restores the old position; later
        // searches scroll to the top.
        savedLayoutState = null;
    }

    private void scrollToTop() {
        // Прокручивает экран на самый верх
        layoutManager.scrollToPosition(0);
    }

    private void loadResults(SingleEmitter<List<Word>> emitter) {
        /*
         * Производит поиск слова по словарю и генерирует объекты результата
         * */
        List<Word> results;
        // If the database is not ready, the search yields an empty list instead of querying the
        // repository.
        if (!database.isReady()) {
            results = new ArrayList<>();
        } else {
            String searchQuery = query;
            // A null or empty query is replaced by the same fixed one-character default that
            // onCreate uses.
            if(query == null || query.isEmpty()) {
                searchQuery = "\u0430";
            }
            results = repository.find(searchQuery, language);
        }
        emitter.onSuccess(results);
    }

    private void showLoading(Disposable subscription) {
        // Показывает кольцо загрузки
        progressBar.setVisibility(View.VISIBLE);
        // Runs when the search is subscribed, on the thread that calls search, so the indicator
        // shows before the background lookup starts.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void onResultsLoaded(List<Word> results) {
        // Показывает результаты поиска и скрывает кольцо загрузки
        showResults(results);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private static void logError(Throwable error) {
        Log.e(TAG, "", error);
    }

    private void showWordDialog(int position, Word word) {
        // Показывает диалоговое окно с описанием слова
        if(!isStateSaved()) {
            detailDialog = AddBookmarkDialog.newInstance(word);
            detailDialog.show(getChildFragmentManager(), "dialog");
        }
    }

    private void search(String query) {
        // Ищет слово в словаре
        this.query = query;

        // Останавливает предыдуще задание поиска слова в словаре
        if(subscription != null) {
            subscription.dispose();
        }

        // Поиск по словарю идёт в фоновом потоке
        subscription = Single.create(this::loadResults)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(this::onResultsLoaded, SearchResultsFragment::logError);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query is taken from the argument, then from the saved state when there is one, then
        // from the default; e.g. argument "book" with saved "cat" gives "cat", and no argument
        // with no saved state gives the default.
        language = (Language) getArguments().getSerializable("lang");
        query = getArguments().getString("last_query");
        if(savedInstanceState != null) {
            query = savedInstanceState.getString("query");
        }
        if(query == null) {
            query = "\u0430";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, null);
    }

    @Override
    public void onDestroyView() {
        // Закрывает диалоговое окно с описанием слова
        if(detailDialog != null && detailDialog.isVisible()) {
            detailDialog.dismiss();
            detailDialog = null;
        }

        // Останавливает задание поиска слова в словаре
        if(subscription != null) {
            subscription.dispose();
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("query", query);
        // Read back in onViewCreated into savedLayoutState.
        outState.putParcelable("layout_manager", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LayoutManager(getActivity());
        adapter = new ResultListAdapter(language);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::showWordDialog);

        emptyView = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progressBar);

        // Set before the first search below, which reads it in loadResults.
        repository = Dictionary.getInstance();

        if(savedInstanceState != null) {
            savedLayoutState = savedInstanceState.getParcelable("layout_manager");
        }

        search(query);
    }

    void updateQuery(String query) {
        /*
        * Производит поиск слова в словаре,
        * если запрос изменился
        * */
        if (query != null && !TextUtils.equals(query, this.query) && isAdded()) {
            search(query);
        }
    }
}
