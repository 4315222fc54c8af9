/*
 * Builds a successor table from a space-separated text. The constructor splits the text into
 * tokens and rejects empty ones. It then records, for each distinct token, every token that
 * directly follows it, duplicates included. Entries sit in a set sorted by word text, and lookup
 * and contains scan that set for an exact string match. For "a b a c" the table holds a → [b, c],
 * b → [a] and c → [].
 */
package net.dalnonor.text.domain.table;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Matrix lookup table containing words and their successors.
 * <p/>
 * Successors are kept weighted, i.e. repeated successors are stored once per occurrence.
 * Words are kept in a sorted set.
 */
public class Table implements Serializable {

    /* constants */

    protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.text");

    /**
     * How many following tokens are recorded for each token; with 1 only the immediately next
     * token becomes a successor.
     */
    private static final int DEPTH = 1;
    private static final boolean WEIGHTED = true;


    /* private variable(s) */

    private final SortedSet<Word> words = new TreeSet<>();


    /* constructors */

    public Table(final String text) {
        populate(text);
    }


    /* private method(s) */

    private void populate(final String text) {
        List<String> strings = Arrays.asList(text.split(" "));
        assertText(strings);
        for (int i = 0; i < strings.size(); i++) {
            String string = strings.get(i);
            // Returns the Word already stored for a repeated token, so its successors build up on
            // one instance; a new Word is created only for text not seen yet.
            Word word = getWord(string);
            for (int ii = i + 1; ii < (i + 1) + DEPTH; ii++) {
                if (ii < strings.size()) {
                    word.addSuccessors(WEIGHTED, strings.get(ii));
                }
            }
            // For a repeated token this add changes nothing, because the set already holds an
            // equal Word, which is the same instance just updated.
            words.add(word);
        }
        LOGGER.info("table successfully populated; " + words.size() + " word(s)");
    }

    /**
     * Rejects empty tokens, which consecutive spaces in the text produce; when i > 2 the message
     * quotes the two tokens before the empty one.
     */
    private void assertText(final List<String> words) {
        for (int i = 1; i < words.size(); i++) {
            String word = words.get(i);
            if (word.length() == 0) {
                String help = (i > 2 ? words.get(i - 2) + " " + words.get(i - 1) : "");
                throw new IllegalArgumentException("invalid text format near \"" + help + " ..\"; please correct source material.");
            }
        }
    }

    private Word getWord(final String string) {
        for (Word word : words) {
            if (word.getWord().equals(string)) {
                return word;
            }
        }
        return new Word(string);
    }


    /* public method(s) */

    public Word lookup(final String word) {
        for (Word item : words) {
            if (item.getWord().equals(word)) {
                return item;
            }
        }
        throw new IllegalArgumentException("cannot find word in table: '" + word + "'");
    }

    public boolean contains(final String word) {
        for (Word item : words) {
            if (item.getWord().equals(word)) {
                return true;
            }
        }
        return false;
    }


    /* Object override(s) */

    public String toString() {
        String table = "";
        for (Word word : words) {
            table += (table.length() == 0 ? "" : "\n") + word.getWord() + "\t\t\t" + word.getSuccessors();
        }
        return table;
    }

}
