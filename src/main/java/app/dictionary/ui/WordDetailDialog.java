/*
 * Shows a bookmarked word's definition with a close button and a button that asks the parent
 * fragment to remove the word. The word comes from the arguments written by newInstance. The
 * parent fragment must implement WordRemovalListener, because onAttach casts it, so the dialog is
 * shown through a fragment's child fragment manager, as BookmarksFragment does.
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
import model.Word;

/**
 * Показывает диалоговое окно для удаления слова из закладок
 */
public class WordDetailDialog extends DialogFragment {
    protected Word word;
    private WordRemovalListener listener;

    private void onCloseClicked(DialogInterface dialog, int which) {
        // Закрывает диалог, просто
        dismiss();
    }

    private void onRemoveBookmarkClicked(DialogInterface dialog, int which) {
        // Уведомляет об удалении из закладок и закрывает диалог
        Analytics.INSTANCE.logBookmarkRemoved();
        // The parent carries out the removal; this dialog only reports the request and then
        // closes.
        listener.onWordRemoveRequested(word);
        dismiss();
    }

    public static DialogFragment newInstance(int position, Word word) {
        WordDetailDialog dialog = new WordDetailDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putSerializable("word", word);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.word = (Word) getArguments().getSerializable("word");
        // Null when the dialog is not hosted by a fragment, and a ClassCastException when the
        // parent does not implement the interface.
        listener = (WordRemovalListener) getParentFragment();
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
        // Only the text and html formats set a message; any other format leaves the body empty.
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
                .setNegativeButton(R.string.remove_from_bookmarks, this::onRemoveBookmarkClicked)
                .create();
    }
}
