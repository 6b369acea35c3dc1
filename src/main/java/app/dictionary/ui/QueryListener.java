package app.dictionary.ui;

import androidx.appcompat.widget.SearchView;

import x1.i_2;

/**
 * Класс для обработки изменения строки поиска
 * */
class QueryListener implements SearchView.OnQueryTextListener {
    /**
     * Every change and every submission is sent unfiltered, and both callbacks report the event as
     * handled.
     */
    final i_2<SearchBinding.SearchQuery> emitter;

    QueryListener(i_2<SearchBinding.SearchQuery> emitter) {
        this.emitter = emitter;
    }

    // Текст запроса изменился
    @Override
    public boolean a(String text) {
        emitter.c(new SearchBinding.SearchQuery(text, false));
        return true;
    }

    // Запрос отправлен
    @Override
    public boolean b(String text) {
        emitter.c(new SearchBinding.SearchQuery(text, true));
        return true;
    }
}
