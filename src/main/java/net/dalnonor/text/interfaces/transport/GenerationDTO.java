/*
 * Turns a Generation into a Jackson-serialized snapshot of its number, sequence name and words,
 * splitting the generation's delta list into words that left and words that stay.
 */
package net.dalnonor.text.interfaces.transport;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.generation.Word;

public class GenerationDTO implements Serializable {

    @JsonProperty
    private final long number;

    @JsonProperty
    private final String sequenceName;

    @JsonProperty
    private final List<WordDTO> words = new ArrayList<>();

    @JsonProperty
    private final List<WordDTO> removed = new ArrayList<>();

    public GenerationDTO(Generation generation) {
        this.number = generation.getGenerationNumber();
        this.sequenceName = generation.getSequenceName();
        List<Word> delta = generation.delta();

        // Delta entries missing from the current words go to removed, always flagged true; for
        // example, delta [a, b] with words [b, c] gives removed [a] and words b(true), c(false).
        for (Word word : delta) {
            if (!generation.getWords().contains(word)) {
                removed.add(new WordDTO(word, true));
            }
        }

        for (Word word : generation.getWords()) {
            words.add(new WordDTO(word, delta.contains(word)));
        }
    }
}
