/*
 * Rewrites a randomly drawn word from among those with the lowest age, using a successor that the
 * table gives for the word before it. The replacement takes the same index and the generation
 * number as age, so the list length and every index stay as they were and no reindex is needed.
 * Words that a rejecting rule set to age 0 are picked before any word stamped with a generation
 * number, which starts at 1.
 */
package net.dalnonor.text.domain.generation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalnonor.text.domain.random.EvolutionRandom;

/**
 * <ol>
 * <li>Select random word by lowest age.</li>
 * <li>Get word (predecessor) before selected word.</li>
 * <li>Lookup a successor in predecessor table.</li>
 * <li>Replace selected word with successor and update age of successor.</li>
 * </ol>
 */
public class Replace extends AbstractEvolver {

    @Override
    public Generation evolve(final long number, final Generation generation) {
        final Word pivotal = getPivotalWord(generation.getRandom(), generation.getWords());

        // Debug.
        LOGGER.trace("\t      method:\t REPLACE");
        LOGGER.trace("\t     pivotal:\t " + pivotal);
        if (pivotal == null) {
            return new Generation(number, generation);
        }

        // The first word has no predecessor, so its age is raised in place to the generation
        // number instead, which takes it out of the lowest-age pool; the word object is shared, so
        // the carried-over list sees the new age as well.
        if (pivotal.getIndex() == 0) {
            // Debug.
            LOGGER.trace("\t predecessor:\t N/A");
            LOGGER.trace("\t      result:\t \"" + pivotal.getWord() + "\" => ");
            pivotal.setAge(number);
            LOGGER.trace("\t\t\t\t\"" + pivotal.getWord() + "\"");

            return new Generation(number, generation);
        }

        // The predecessor is read by index, so the word's index must equal its position in the
        // list.
        final Word predecessor = generation.getWords().get(pivotal.getIndex() - 1);
        final String successor = generation.getTable().lookup(predecessor.getWord()).getRandomSuccessor(generation.getRandom());

        final Word replacement = new Word(pivotal.getIndex(), number, successor);

        // Debug.
        LOGGER.trace("\t predecessor:\t " + predecessor);
        LOGGER.trace("\t   successor:\t " + replacement);
        LOGGER.trace("\t      result:\t \""
                + predecessor.getWord() + " " + pivotal.getWord() + "\" => " + "\""
                + predecessor.getWord() + " " + replacement.getWord() + "\"");

        final List<Word> head = getHead(pivotal, generation.getWords());
        final List<Word> tail = getTail(pivotal, generation.getWords());

        return new Generation(number, generation, merge(head, Arrays.asList(replacement), tail));
    }

    private Word getPivotalWord(final EvolutionRandom random, final List<Word> words) {
        final List<Word> candidates = getWordsByAge(getLowestWordAge(words), words);
        if (candidates.isEmpty()) {
            return null;
        }
        return candidates.get(random.nextInt(candidates.size()));
    }

    /**
     * Returns Long.MAX_VALUE for an empty list, which then yields no candidates and a carried-over
     * generation.
     */
    protected long getLowestWordAge(final List<Word> words) {
        long age = Long.MAX_VALUE;
        for (final Word word : words) {
            if (word.getAge() < age) {
                age = word.getAge();
            }
        }
        return age;
    }

    /**
     * With ages 3, 0, 5, 0 the lowest age is 0 and both age-0 words become candidates.
     */
    protected List<Word> getWordsByAge(final long age, final List<Word> words) {
        final List<Word> subset = new ArrayList<>();
        for (final Word word : words) {
            if (word.getAge() == age) {
                subset.add(word);
            }
        }
        return subset;
    }

}
