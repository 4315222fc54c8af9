/*
 * Represents one token of the text, with the generation that created it as age and its position as
 * index. The text is fixed and must not be blank, while evolvers and rules change age and index in
 * place. A leading underscore marks whitespace and "<br/>" marks a line break.
 */
package net.dalnonor.text.domain.generation;

import java.io.Serializable;

import org.apache.commons.lang3.Validate;

public class Word implements Serializable {

    private final String word;
    private long age;
    private int index;

    public Word(final int index, final long age, final String word) {
        // Validate.notBlank rejects null, empty or whitespace-only text by throwing an exception.
        Validate.notBlank(word, "Word cannot be blank");
        this.index = index;
        this.age = age;
        this.word = word;
    }

    public String getWord() {
        return this.word;
    }

    public long getAge() {
        return age;
    }

    public int getIndex() {
        return index;
    }

    public void setAge(final long age) {
        this.age = age;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public boolean isWhiteSpace() {
        return this.word.startsWith("_");
    }

    public boolean isLineBreak() {
        return this.word.equals("<br/>");
    }

    public boolean isEnd() {
        return this.word.equals("#");
    }

    /**
     * Compares text and age only, so a word renumbered after an insert or removal still matches;
     * delta depends on this.
     */
    public boolean equalsRegardlessIndex(final Word incoming) {
        if (this.age != incoming.age) {
            return false;
        }

        if (word != null ? !word.equals(incoming.word) : incoming.word != null) {
            return false;
        }

        return true;
    }

    /**
     * Both equals and hashCode include index, so setIndex changes a word's hash; a word should not
     * be renumbered while it sits in a hash-based collection.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Word)) {
            return false;
        }

        final Word word1 = (Word) o;

        if (age != word1.age) {
            return false;
        }
        if (index != word1.index) {
            return false;
        }
        if (word != null ? !word.equals(word1.word) : word1.word != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = word != null ? word.hashCode() : 0;
        result = 31 * result + (int) (age ^ (age >>> 32));
        result = 31 * result + index;
        return result;
    }

    @Override
    public String toString() {
        return word + "[" + age + "] INDEX: " + index;
    }

}
