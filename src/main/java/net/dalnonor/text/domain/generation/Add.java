/*
 * Inserts one new word directly after a chosen word; the new word is drawn from the table as a
 * successor of the chosen word's text. The chosen word must stand between two whitespace words, or
 * be the only word; when no word qualifies, the generation is carried over unchanged and marked as
 * no progress. The new word takes the generation number as its age, and the merged list is
 * reindexed because every later word moved one place.
 */
package net.dalnonor.text.domain.generation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalnonor.text.domain.random.EvolutionRandom;

public class Add extends AbstractEvolver {
    @Override
    public Generation evolve(final long number, final Generation generation) {
        final Word pivotal = getPivotalWord(generation.getRandom(), generation.getWords());

        // Debug.
        LOGGER.trace("\t      method:\t ADD");
        LOGGER.trace("\t     pivotal:\t " + pivotal);
        if (pivotal == null) {
            return new Generation(number, generation);
        }

        final String successor = generation.getTable().lookup(pivotal.getWord()).getRandomSuccessor(generation.getRandom());
        final Word addition = new Word(pivotal.getIndex() + 1, number, successor);

        // Debug.
        LOGGER.trace("\t    addition:\t " + addition);

        final List<Word> head = getHead(pivotal, generation.getWords());
        final List<Word> tail = getTail(pivotal, generation.getWords());

        return reindex(new Generation(number, generation, merge(head, Arrays.asList(pivotal), Arrays.asList(addition), tail)));
    }

    private Word getPivotalWord(final EvolutionRandom random, final List<Word> words) {
        final List<Word> candidates = getLonelyWords(words);
        if (candidates.isEmpty()) {
            return null;
        }
        return candidates.get(random.nextInt(candidates.size()));
    }

    /** Returns all "lonely" words; surrounded by whitespace. */
    protected List<Word> getLonelyWords(final List<Word> words) {
        // A list of one word gives that word as the only candidate.
        if (words.size() == 1) {
            return new ArrayList<>(words);
        }

        // A word qualifies when both of its neighbours start with an underscore. candidate holds
        // the word that follows a whitespace word until the next word shows whether it is followed
        // by one too; for _ a _ b c the result is [a], and the first and last words never qualify.
        final List<Word> subset = new ArrayList<>();
        boolean active = false;
        Word candidate = null;

        for (final Word word : words) {
            if (candidate != null && word.isWhiteSpace()) {
                subset.add(candidate);
            }
            if (active) {
                candidate = word;
            } else {
                candidate = null;
            }
            active = word.isWhiteSpace();
        }

        return subset;
    }

}
