/*
 * Binds a list of Word entries to item_word rows, filling the word view and the definition view.
 * showResults replaces the held list as a whole. Binding and click handling both read that list
 * directly, so a position always refers to the list currently held. Every row's click goes through
 * its holder to the one ItemClickListener.
 */
package app.list;

import almaz.rusuzb.dictionary.free.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import data.Language;
import model.Word;

/**
 * Rows of words with their definitions; a tap reports the row's position and word.
 */
public class ResultListAdapter extends RecyclerView.Adapter<ResultListAdapter.WordHolder> {
    /**
     * Starts empty, so getItemCount is 0 until the first results arrive.
     */
    private List<Word> words = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public ResultListAdapter(Language language) {
    }

    /**
     * Keeps the list itself, not a copy; the caller notifies the adapter of changes.
     */
    public void showResults(String query, List<Word> words) {
        this.words = words;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public WordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new WordHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WordHolder holder, int position) {
        // position is below words.size(), because getItemCount reports that size.
        Word word = words.get(position);
        holder.word.setText(word.getWord());
        holder.definition.setText(word.getDefinition());
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    /**
     * An inner class, so each holder can read the adapter's current list and listener.
     */
    class WordHolder extends RecyclerView.ViewHolder {
        final TextView word;
        final TextView definition;

        WordHolder(View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.word);
            definition = itemView.findViewById(R.id.definition);
            itemView.setOnClickListener(v -> {
                // The position is read when the row is tapped, not when it was bound, so a row
                // that moved since binding still reports its current place. The listener must be
                // set before the first tap.
                int position = getAdapterPosition();
                itemClickListener.onItemClick(position, words.get(position));
            });
        }
    }
}
