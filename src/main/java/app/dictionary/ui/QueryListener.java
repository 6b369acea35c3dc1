/*
 * Forwards SearchView text changes and submissions into a Flowable emitter as SearchQuery values,
 * marked as not submitted and as submitted respectively.
 */
package app.dictionary.ui;

import androidx.appcompat.widget.SearchView;

import io.reactivex.rxjava3.core.FlowableEmitter;

/**
 * Класс для обработки изменения строки поиска
 * */
class QueryListener implements SearchView.OnQueryTextListener {
    final FlowableEmitter<SearchBinding.SearchQuery> emitter;

    QueryListener(FlowableEmitter<SearchBinding.SearchQuery> emitter) {
        this.emitter = emitter;
    }

    // Текст запроса изменился
    @Override
    public boolean onQueryTextChange(String text) {
        emitter.onNext(new SearchBinding.SearchQuery(text, false));
        // Returning true tells SearchView that the change was handled.
        return true;
    }

    // Запрос отправлен
    @Override
    public boolean onQueryTextSubmit(String text) {
        emitter.onNext(new SearchBinding.SearchQuery(text, true));
        // Returning true marks the submit as handled, so SearchView does not run its default
        // submit action.
        return true;
    }
}
