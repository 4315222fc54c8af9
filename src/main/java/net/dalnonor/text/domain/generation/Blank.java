/*
 * Replaces a randomly chosen word, never the first, with whitespace words of about the same
 * printed width. The width is filled greedily from underscore strings the table contains, longest
 * first; the new words carry the generation number as age and index 0 until the merged list is
 * reindexed. When there is no word after the first, the generation is carried over unchanged.
 */
package net.dalnonor.text.domain.generation;

import java.util.ArrayList;
import java.util.List;

import net.dalnonor.text.domain.random.EvolutionRandom;
import net.dalnonor.text.domain.table.Table;

public class Blank extends AbstractEvolver {
    @Override
    public Generation evolve(final long number, final Generation generation) {
        final Word pivotal = getPivotalWord(generation.getRandom(), generation.getWords());

        // Debug.
        LOGGER.trace("\t      method:\t BLANK");
        LOGGER.trace("\t     pivotal:\t " + pivotal);
        if (pivotal == null) {
            return new Generation(number, generation);
        }

        final List<Word> replacement = getWhiteSpaces(generation.getTable(), number, pivotal.getWord().length());

        // Debug.
        LOGGER.trace("\t replacement:\t " + replacement);

        final List<Word> head = getHead(pivotal, generation.getWords());
        final List<Word> tail = getTail(pivotal, generation.getWords());

        return reindex(new Generation(number, generation, merge(head, replacement, tail)));
    }

    /**
     * Each word found uses up its length plus one, for the space toText puts between words. For
     * length 5 with only _ and __ in the table: 5, 4 and 3 underscores miss, __ fits and rest
     * becomes 2, __ fits again and rest becomes -1, giving two words that print as five spaces.
     */
    protected List<Word> getWhiteSpaces(final Table table, final long age, final int length) {
        final List<Word> words = new ArrayList<>();

        int rest = length;
        int spaces = length;

        while (rest > 0) {
            final String word = generateWhiteSpace(spaces);
            if (table.contains(word)) {
                words.add(new Word(0, age, word));
                rest -= word.length();
                rest--;
                spaces = rest;
                continue;
            }

            spaces--;
        }

        return words; // Critical: Index positions are updated later.
    }

    protected String generateWhiteSpace(final int length) {
        String space = "";
        for (int index = 0; index < length; index++) {
            space += "_";
        }
        return space;
    }

    /**
     * The candidates are every word after index 0, and the list must not be empty because
     * words.get(0) is read first.
     */
    protected Word getPivotalWord(final EvolutionRandom random, final List<Word> words) {
        final List<Word> candidates = getTail(words.get(0), words);
        if (candidates.isEmpty()) {
            return null;
        }
        return candidates.get(random.nextInt(candidates.size()));
    }

}
