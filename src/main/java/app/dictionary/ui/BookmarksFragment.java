/*
 * Shows the stored bookmarks in a list under a toolbar tied to the host activity's navigation
 * drawer, and lets the user remove entries by swiping right or through a detail dialog. Both paths
 * end in removeBookmark, which drops the entry from the on-screen list at once but deletes it from
 * the bookmark store only after a delay, while a snackbar offers undo. Undo cancels the delayed
 * deletion and puts the word back at its old index. The host must be a MainActivity, since
 * onAttach casts the context to it.
 */
package app.dictionary.ui;

import almaz.rusuzb.dictionary.free.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemClickListener;
import app.list.WordListAdapter;

import com.eltefen.MainActivity;
import com.eltefen.view.EmptyRecyclerView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import analytics.Analytics;
import data.BookmarkStore;
import model.Word;

/**
 * Основной фрагмент для слов из закладок
 */
public class BookmarksFragment extends Fragment implements WordRemovalListener, ItemClickListener {
    private View rootView;
    /**
     * Loaded from the store in onCreateView and handed to the adapter as this same list reference,
     * so each change made to it here is followed by the matching adapter notification.
     */
    private ArrayList<Word> bookmarks;
    private BookmarkStore bookmarkStore;
    private WordListAdapter adapter;
    private MainActivity activity;
    private EmptyRecyclerView recyclerView;
    private Toolbar toolbar;
    /**
     * Created in onCreateView; it delays store deletions and lets undo cancel them.
     */
    private Handler handler;
    /**
     * Holds the most recently scheduled store deletion; undo cancels whatever task it holds at the
     * moment of the click.
     */
    private Runnable pendingRemoval;

    private void setupDrawer() {
        // Панель инструментов и переключатель выдвижного меню
        toolbar.setTitle(R.string.fragment_bookmarks_title);
        toolbar.inflateMenu(R.menu.menu_bookmarks);

        // The open and close callbacks are overridden only to tell the activity the drawer state
        // changed, after the default handling has run.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this.activity,
                this.activity.getDrawerLayout(),
                this.toolbar,
                R.string.open_drawer,
                R.string.close_drawer
        ) {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
                activity.onDrawerStateChanged();
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                super.onDrawerOpened(drawerView);
                activity.onDrawerStateChanged();
            }
        };

        drawerToggle.setDrawerIndicatorEnabled(true);

        activity.getDrawerListener().setToggle(drawerToggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Runs 3500 ms after a removal unless undo cancels it first.
     */
    private void removeFromStore(Word word) {
        // Выполняется, если удаление не было отменено
        bookmarkStore.remove(word);
    }

    private void removeBookmark(Word word) {
        // 1. Удаляет закладку из списка слов
        int position = -1;
        // Finds the first entry whose word and definition both match ignoring case, e.g. "Dom"
        // with "house" matches a stored "dom" with "House", and removes only that entry; position
        // keeps its index for undo.
        for (int i = 0; i < bookmarks.size(); i += 1) {
            Word bookmark = bookmarks.get(i);
            boolean sameWord = bookmark.getWord().equalsIgnoreCase(word.getWord());
            boolean sameTranslation = bookmark.getDefinition().equalsIgnoreCase(word.getDefinition());

            if (sameWord && sameTranslation) {
                bookmarks.remove(i);
                position = i;
                break;
            }
        }

        // 2. Уведомляет об удалении слова с закладок
        adapter.notifyItemRemoved(position);

        // 3. Отправляет сообщение о удалении слова с закладок
        pendingRemoval = () -> removeFromStore(word);
        // The store keeps the word until this task runs, so undo only has to restore the on-screen
        // list.
        handler.postDelayed(pendingRemoval, 3500);

        Snackbar.make(rootView, R.string.bookmark_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel, new UndoClickListener(position, word))
                .show();
    }

    @Override
    public void onWordRemoveRequested(Word word) {
        // Удаляет закладку
        removeBookmark(word);
    }

    @Override
    public void onItemClick(int position, Word word) {
        // Shown through the child fragment manager so the dialog can reach this fragment as its
        // parent and call onWordRemoveRequested.
        DialogFragment dialog = WordDetailDialog.newInstance(position, word);
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast fails for any other host; setupDrawer needs MainActivity's drawer layout and
        // drawer listener.
        activity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookmark, null);
        handler = new Handler();

        // Получение списка слов из закладок
        bookmarkStore = BookmarkStore.getStore(this.activity);
        bookmarks = bookmarkStore.getBookmarks();

        toolbar = rootView.findViewById(R.id.toolbar);
        // Must come after the toolbar lookup, since setupDrawer works on the toolbar field.
        setupDrawer();

        adapter = new WordListAdapter(bookmarks, this);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        TextView emptyView = rootView.findViewById(R.id.empty_view);
        recyclerView.setEmptyView(emptyView);

        // Обработчик удаления элемента из закладок
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position indexes the bookmarks list, which is read here before
                // removeBookmark takes the entry out.
                int position = viewHolder.getAdapterPosition();
                Word word = bookmarks.get(position);

                removeBookmark(word);
                Analytics.INSTANCE.logSwipeRemoved();
            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        return rootView;
    }

    private class UndoClickListener implements View.OnClickListener {
        private int position;
        private Word word;

        public UndoClickListener(int position, Word word) {
            this.position = position;
            this.word = word;
        }

        @Override
        public void onClick(View v) {
            // Stops the delayed store deletion so the word stays in the store, then puts the list
            // entry back at the index it had.
            handler.removeCallbacks(pendingRemoval);
            bookmarks.add(position, word);
            adapter.notifyItemInserted(position);

            Analytics.INSTANCE.logUndo();
        }
    }
}
