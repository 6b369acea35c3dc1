/*
 * Holds an immutable word and definition pair; being Serializable lets it travel inside a Bundle.
 * Equality is by identity, so BookmarkStore compares the fields itself.
 */
package model;

import java.io.Serializable;

/**
 * One dictionary entry: the word and its definition.
 */
public class Word implements Serializable {
    private final String word;
    private final String definition;

    public Word(String word, String definition) {
        this.word = word;
        this.definition = definition;
    }

    public String getWord() {
        return word;
    }

    public String getDefinition() {
        return definition;
    }
}
