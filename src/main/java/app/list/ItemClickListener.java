/*
 * Callback for a tapped row; it receives the row's adapter position and its word.
 */
package app.list;

import model.Word;

public interface ItemClickListener {
    void onItemClick(int position, Word word);
}
