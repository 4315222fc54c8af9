/*
 * Shared list helpers for the evolution methods: they split a word list around a chosen word using
 * that word's stored index, join the pieces into a new list, and renumber the result so that each
 * word's index equals its position again. getHead and getTail trust the stored index, so a list
 * whose length changed must be reindexed before it is split again.
 */
package net.dalnonor.text.domain.generation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

// NOTE: All indices points to the incoming word list.
public abstract class AbstractEvolver implements EvolutionMethod {

    protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.text");

    protected List<Word> merge(final List<Word>... lists) {
        final List<Word> merged = new ArrayList<>();
        for (final List<Word> incoming : lists) {
            merged.addAll(incoming);
        }
        return merged;
    }

    /**
     * Keeps words until the line-break count exceeds numberOfRows, and drops the break that
     * exceeds it as well; with 2 rows, a <br/> b <br/> c <br/> d yields a <br/> b <br/> c.
     */
    protected List<Word> cap(final int numberOfRows, final List<Word> words) {
        final List<Word> capped = new ArrayList<>();
        int lineBreaks = 0;
        for (final Word word : words) {
            lineBreaks += word.isLineBreak() ? 1 : 0;
            if (lineBreaks > numberOfRows) {
                LOGGER.trace("capped word list on " + numberOfRows + " rows; " + capped.size() + "/" + words.size() + " words.");
                return capped;
            }
            capped.add(word);
        }
        return capped;
    }

    protected List<Word> getHead(final Word pivotal, final List<Word> words) {
        return Arrays.asList(Arrays.copyOfRange(words.toArray(new Word[words.size()]), 0, pivotal.getIndex()));
    }

    /**
     * A pivotal word in last place, such as index 4 in a list of 5, has an empty tail.
     */
    protected List<Word> getTail(final Word pivotal, final List<Word> words) {
        if (pivotal.getIndex() + 1 < words.size()) {
            return Arrays.asList(Arrays.copyOfRange(words.toArray(new Word[words.size()]), pivotal.getIndex() + 1, words.size()));
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Sets the index on the Word objects themselves, which the previous generation's list may
     * still hold.
     */
    protected Generation reindex(final Generation generation) {
        final List<Word> words = generation.getWords();
        for (int index = 0; index < words.size(); index++) {
            words.get(index).setIndex(index);
        }
        return generation;
    }

}
