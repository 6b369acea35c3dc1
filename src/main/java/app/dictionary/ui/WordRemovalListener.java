package app.dictionary.ui;

import model.Word;

/**
 * Интерфейс для уведомления при удалении слова
 */
public interface WordRemovalListener {
    /**
     * Уведомляет при удалении слова из списка закладок
     *
     * @param word объект слова
     */
    public void onWordRemoveRequested(Word word);
}
