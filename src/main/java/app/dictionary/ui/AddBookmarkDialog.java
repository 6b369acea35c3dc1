/*
 * Shows a word's definition in a Material alert dialog titled with the word, with one button that
 * closes it and one that adds the word to the bookmark store and reports the outcome in a toast.
 * The word travels in the fragment's arguments under the key "word", so the dialog must be created
 * through newInstance, and onAttach reads the word back before onCreateDialog uses it.
 */
package app.dictionary.ui;

import almaz.rusuzb.dictionary.free.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.eltefen.App;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import analytics.Analytics;
import config.AppConfig;
import data.BookmarkStore;
import model.Word;
import util.UiUtils;

/**
 * Показывает диалоговое окно для добавления слова в закладки
 */
public class AddBookmarkDialog extends DialogFragment {
    /**
     * Set in onAttach from the arguments and null until then, so onCreateDialog relies on attach
     * having run first.
     */
    protected Word word;
    /**
     * Host context captured in onAttach and used to reach the bookmark store.
     */
    private Context context;

    private void addBookmark() {
        BookmarkStore bookmarkStore = BookmarkStore.getStore(context);
        // add reports whether the word was newly stored; false selects the message saying the
        // bookmark already exists.
        boolean added = bookmarkStore.add(word);
        String message;
        if (added) {
            message = getResources().getString(R.string.bookmark_added);
        } else {
            message = getResources().getString(R.string.bookmark_already_exist);
        }

        UiUtils.showToast(getActivity(), message);
    }

    public static DialogFragment newInstance(Word word) {
        AddBookmarkDialog dialog = new AddBookmarkDialog();
        Bundle arguments = new Bundle();
        // Stored as Serializable so the word is restored along with the arguments when the
        // fragment is recreated.
        arguments.putSerializable("word", word);
        dialog.setArguments(arguments);
        return dialog;
    }

    private void onCloseClicked(DialogInterface dialog, int which) {
        // Просто закрывает диалоговое окно
        dismiss();
    }

    private void onAddBookmarkClicked(DialogInterface dialog, int which) {
        // Добавляет слово в закладки
        // Уведомляет о добавлении слова в закладки
        addBookmark();
        // Logged after the store call, whether or not the word was newly added.
        Analytics.INSTANCE.logBookmarkAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.word = (Word) getArguments().getSerializable("word");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        /*
         * В зависимости от формата текста:
         * обычный ('text') или html,
         * задаём текст диалогового окна
         * */
        CharSequence dialogText = "";
        // Only the text and html formats set a message; any other value leaves the dialog body
        // empty.
        App.TextFormat textFormat = AppConfig.textFormat;
        if (textFormat == App.TextFormat.text) {
            dialogText = word.getDefinition();
        } else if (textFormat == App.TextFormat.html) {
            dialogText = Html.fromHtml(word.getDefinition());
        }

        return new MaterialAlertDialogBuilder(requireActivity())
                .setMessage(dialogText)
                .setTitle(word.getWord())
                .setPositiveButton(R.string.close, this::onCloseClicked)
                .setNegativeButton(R.string.add_to_bookmarks, this::onAddBookmarkClicked)
                .create();
    }
}
