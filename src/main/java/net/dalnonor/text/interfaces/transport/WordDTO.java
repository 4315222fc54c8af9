/*
 * Copies a Word's text, age and index into Jackson-serialized fields, together with a delta flag
 * that the caller supplies rather than one read from the word itself.
 */
package net.dalnonor.text.interfaces.transport;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import net.dalnonor.text.domain.generation.Word;

public class WordDTO implements Serializable {

    @JsonProperty
    private final String word;

    @JsonProperty
    private final long age;

    @JsonProperty
    private final int index;

    @JsonProperty
    private final boolean delta;

    public WordDTO(Word word, boolean delta) {
        this.word = word.getWord();
        this.age = word.getAge();
        this.index = word.getIndex();
        this.delta = delta;
    }
}
