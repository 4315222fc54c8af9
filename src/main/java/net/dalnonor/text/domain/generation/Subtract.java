/*
 * Removes one randomly chosen word other than the first and reindexes the rest, since every later
 * word moved up one place. A one-word list has no candidate, so the generation is carried over
 * unchanged.
 */
package net.dalnonor.text.domain.generation;

import java.util.List;

import net.dalnonor.text.domain.random.EvolutionRandom;

public class Subtract extends AbstractEvolver {

    @Override
    public Generation evolve(final long number, final Generation generation) {
        final Word pivotal = getPivotalWord(generation.getRandom(), generation.getWords());

        // Debug.
        LOGGER.trace("\t      method:\t SUBTRACT");
        LOGGER.trace("\t     pivotal:\t " + pivotal);
        if (pivotal == null) {
            return new Generation(number, generation);
        }

        final List<Word> head = getHead(pivotal, generation.getWords());
        final List<Word> tail = getTail(pivotal, generation.getWords());

        return reindex(new Generation(number, generation, merge(head, tail)));
    }

    /**
     * The candidates are every word after index 0, and the list must not be empty.
     */
    protected Word getPivotalWord(final EvolutionRandom random, final List<Word> words) {
        final List<Word> candidates = getTail(words.get(0), words);
        if (candidates.isEmpty()) {
            return null;
        }
        return candidates.get(random.nextInt(candidates.size()));
    }

}
