/*
 * Holds one token with its list of successors and draws successors at random through an
 * EvolutionRandom. Equality, hash and ordering all use the token text alone, so Words sort and
 * deduplicate by text whatever their successors are.
 */
package net.dalnonor.text.domain.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalnonor.text.domain.random.EvolutionRandom;

/**
 * Container for Word(s).
 */
public class Word implements Comparable<Word>, Serializable {

    private final String word;
    private final List<String> successors = new ArrayList<>();

    public Word(String word) {
        this.word = word;
    }

    /**
     * With weighted true every occurrence is appended, so frequent successors are drawn more
     * often; otherwise a successor already in the list is skipped.
     */
    public void addSuccessors(final boolean weighted, final String... successors) {
        for (String successor : successors) {
            if (weighted) {
                this.successors.add(successor);
            } else if (!this.successors.contains(successor)) {
                this.successors.add(successor);
            }
        }
    }

    public String getWord() {
        return this.word;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this Word.
     */
    public List<String> getSuccessors() {
        return this.successors;
    }

    public String getRandomSuccessor(final EvolutionRandom random) {
        if (successors.isEmpty()) {
            return "";
        }
        return successors.get(random.nextInt(successors.size()));
    }

    /**
     * Drops every occurrence of except before drawing and keeps the others' weights; for [b, b, c]
     * with except b the draw is from [c], and an empty remainder yields the empty string.
     */
    public String getRandomSuccessorExcept(final EvolutionRandom random, final String except) {
        List<String> subset = new ArrayList<>();
        for (String successor : successors) {
            if (!except.equals(successor)) {
                subset.add(successor);
            }
        }
        if (subset.isEmpty()) {
            return "";
        }
        return subset.get(random.nextInt(subset.size()));
    }


    /* Comparable and Object override(s) */

    public int compareTo(final Word o) {
        return this.word.compareTo(o.word);
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Word)) {
            return false;
        }
        final Word that = (Word) o;
        return word != null ? word.equals(that.word) : that.word == null;
    }

    public int hashCode() {
        return word != null ? word.hashCode() : 0;
    }


    /* Object override(s) */

    public String toString() {
        return this.word + " " + successors;
    }

}
