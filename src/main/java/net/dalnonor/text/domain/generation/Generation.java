/*
 * Holds one step of an evolving text: a word list together with the random sequence, shared table
 * and rules that drive the next step. evolve picks Blank, Add, Subtract or Replace by weighted
 * random, lets it build a candidate, then checks the candidate against the rules; a rejected
 * candidate becomes a copy of the current words marked as no progress. Each derived generation
 * duplicates the random sequence and counts down to a sequence roll. Word objects are shared
 * between generations, so a change to a word's age or index is seen in both lists.
 */
package net.dalnonor.text.domain.generation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import net.dalnonor.text.domain.random.EvolutionRandom;
import net.dalnonor.text.domain.rule.Result;
import net.dalnonor.text.domain.rule.Rule;
import net.dalnonor.text.domain.table.Table;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class Generation implements Serializable {

    protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.text");

    /**
     * Line-break limit applied to the starting text by the text constructor.
     */
    private static final int MAXIMUM_INITIAL_NUMBER_OF_ROWS = 8;
    private static final int MAXIMUM_NUMBER_OF_ROWS = 15;

    /** Roll (sequence roll) every X rounds. */
    private static final int SEQUENCE_ROLL_INTERVAL = 10;

    /**
     * Roulette weights for the four methods; they add up to 1.00, so Replace is picked about 90
     * percent of the time.
     */
    private static final float WEIGHTED_RANDOM_PROBABILITY_REPLACE = 0.90f;
    private static final float WEIGHTED_RANDOM_PROBABILITY_ADD = 0.04f;
    private static final float WEIGHTED_RANDOM_PROBABILITY_SUBTRACT = 0.04f;
    private static final float WEIGHTED_RANDOM_PROBABILITY_BLANK = 0.02f;

    /** Current generation number. */
    private final long number;

    /** Word list. */
    private final List<Word> words;

    /** Flag whether this generation changed in relation to previous generation; words updated (has new words). */
    private final boolean progress;

    /** Previous word list; helps identifying changes in current word list. */
    private final List<Word> previous = new ArrayList<>();

    /** Sequence for random variables. */
    private final EvolutionRandom random;

    /** Namespace table; a single table is shared between all generations. */
    private final Table table;

    /** Namespace rules. */
    private final Set<Rule> rules;

    /** Number of generations remaining before requesting a new sequence. */
    private final int rollSequenceIn;

    /**
     * Starts a run at generation 1 from space-separated text; number is assigned before toWords
     * because toWords stamps each word with it as age.
     */
    public Generation(final EvolutionRandom random, final Table table, final Set<Rule> rules, final String text) {
        this.number = 1l;
        this.random = random;
        this.table = table;
        this.words = cap(MAXIMUM_INITIAL_NUMBER_OF_ROWS, toWords(text));
        this.rules = rules;
        this.progress = true;
        this.rollSequenceIn = SEQUENCE_ROLL_INTERVAL;
    }

    /**
     * Uses the given list as is, without copying it, and leaves previous empty, so delta reports
     * every word as new.
     */
    public Generation(final long number, final EvolutionRandom random, final Table table, final Set<Rule> rules, final List<Word> words) {
        this.number = number;
        this.random = random;
        this.table = table;
        this.words = words;
        this.rules = rules;
        this.progress = true;
        this.rollSequenceIn = SEQUENCE_ROLL_INTERVAL;
    }

    /** Intended for failed generations where the new word list will be the same as the previous. */
    protected Generation(final long number, final Generation generation) {
        // Carries the countdown over unchanged, so failed steps bring no roll nearer, and keeps
        // the older previous list, so delta still reports the last real change.
        this.number = number;

        // Duplicate.
        this.random = generation.random.duplicate();
        this.table = generation.table;
        this.words = new ArrayList<>(generation.words);
        this.rules = new HashSet<>(generation.rules);
        this.progress = false;
        this.previous.addAll(generation.previous);
        this.rollSequenceIn = generation.rollSequenceIn;
    }

    /** Intended for new generations; returns a new object (to make previous word list immutable). */
    protected Generation(final long number, final Generation generation, final List<Word> words) {
        this.number = number;

        // Duplicate.
        this.random = generation.random.duplicate();
        this.table = generation.table;
        this.words = new ArrayList<>(words);
        this.rules = new HashSet<>(generation.rules);
        this.progress = true;
        // The parent's words become the baseline that delta compares against.
        this.previous.addAll(generation.words);
        // random must already hold the duplicate here, since calculateSequenceRoll rolls
        // this.random and not the parent's sequence.
        this.rollSequenceIn = calculateSequenceRoll(generation.rollSequenceIn);
    }

    /**
     * Counts down by one and, on reaching 0, rolls the sequence and restarts at 10: a parent value
     * of 7 gives 6, and a value of 1 gives a roll and then 10.
     */
    private int calculateSequenceRoll(final int current) {
        final int value = current - 1;
        if (value == 0) {
            this.random.roll();
            return SEQUENCE_ROLL_INTERVAL;
        }
        return value;
    }

    /** Evolve by specific number of generations. */
    public Generation evolve(final int numberOfGenerations) {
        // Rejected or failed steps count too, so n steps raise the generation number by exactly n;
        // a count of 0 or less returns this.
        Generation generation = this;
        for (int index = 0; index < numberOfGenerations; index++) {
            generation = generation.evolve();
        }
        return generation;
    }

    public Generation evolve() {
        final long newGenerationNumber = this.number + 1;

        // Debug.
        LOGGER.trace("_ evolution; generation: " + newGenerationNumber + " __________________________");
        LOGGER.trace("\t    sequence:\t " + this.random.getSequenceName());
        LOGGER.trace("\t     roll in:\t " + this.rollSequenceIn);

        // On a runtime failure the current and previous lists and every stack frame are logged at
        // error level, and then the same exception is rethrown.
        try {
            final EvolutionMethod evolutionMethod = getMethodByWeightedRandom();
            return evaluate(evolutionMethod.evolve(newGenerationNumber, this));
        } catch (final RuntimeException exception) {
            LOGGER.error("\t     current:\t " + debug(words));
            LOGGER.error("\t    previous:\t " + debug(previous));
            LOGGER.error("\t   exception:\t " + exception.getClass().getSimpleName() + " / " + exception.getMessage());
            for (final String frame : ExceptionUtils.getStackFrames(exception)) {
                LOGGER.error("\t             \t " + frame);
            }
            throw exception;
        }
    }

    /**
     * The first rule that does not accept, in the set's iteration order, decides the outcome and
     * later rules are not asked. The returned copy keeps the candidate's generation number but
     * this generation's words, with progress false.
     */
    private Generation evaluate(final Generation generation) {
        for (final Rule rule : rules) {
            final Result result = rule.accept(generation);
            if (!Result.ACCEPTED.equals(result)) {
                LOGGER.trace("generation (" + generation.getGenerationNumber() + ") rejected by rule '" + rule.getName() + "'");
                if (result.hasIndex()) {
                    // The index points into the candidate's list; a word carried over is the same
                    // object in this generation's list, where age 0 makes it Replace's next target.
                    generation.getWords().get(result.getIndex()).setAge(0l);
                }
                // The candidate's reindex shifted the shared words; put their indices back.
                for (int index = 0; index < words.size(); index++) {
                    words.get(index).setIndex(index);
                }
                return new Generation(generation.getGenerationNumber(), this);
            }
        }
        return generation;
    }

    /**
     * Unlike evaluate, this marks no word and builds no copy; it only reports whether every rule
     * accepts this generation.
     */
    public boolean isValid() {
        for (final Rule rule : rules) {
            final Result result = rule.accept(this);
            if (!Result.ACCEPTED.equals(result)) {
                return false;
            }
        }
        return true;
    }

    /** Combines roulette wheel of weighted values, and standard random. */
    protected EvolutionMethod getMethodByWeightedRandom() {
        // Keys are running totals, so each method owns the interval up to its key: Blank to about
        // 0.02, Add 0.06, Subtract 0.10, Replace 1.00. The draw is scaled by the largest key and
        // ceilingEntry takes the first key at or above the result, so a draw of 0.05 lands on 0.06
        // and picks Add. New method objects are built on every call.
        final NavigableMap<Float, EvolutionMethod> methods = new TreeMap<Float, EvolutionMethod>();

        // Create "roulette wheel".
        methods.put(sum(methods.keySet()) + WEIGHTED_RANDOM_PROBABILITY_BLANK, new Blank());
        methods.put(sum(methods.keySet()) + WEIGHTED_RANDOM_PROBABILITY_ADD, new Add());
        methods.put(sum(methods.keySet()) + WEIGHTED_RANDOM_PROBABILITY_SUBTRACT, new Subtract());
        methods.put(sum(methods.keySet()) + WEIGHTED_RANDOM_PROBABILITY_REPLACE, new Replace());

        // Get the evolution method from the wheel using a random float (based on weight).
        return methods.ceilingEntry(random.nextFloat() * sum(methods.keySet())).getValue();
    }

    /**
     * Returns the last value iterated rather than a total; for the wheel's ascending key set that
     * is the largest running total, and 0 when the set is empty.
     */
    private float sum(final Set<Float> values) {
        Float sum = 0f;
        for (float value : values) {
            sum = value;
        }
        return sum;
    }

    /**
     * Joins words with single spaces and prints each underscore as a space, so a, __, b becomes a
     * followed by four spaces and then b.
     */
    public String toText() {
        String text = "";
        for (final Word word : words) {
            text += (((text.length() == 0) ? "" : " ") + word.getWord().replaceAll("_", " "));
        }
        return text;
    }

    /**
     * Splits on single spaces and skips empty pieces, so "a  b" gives a at index 0 and b at index
     * 1; each word gets the current number as its age.
     */
    protected List<Word> toWords(final String text) {
        final List<String> strings = Arrays.asList(text.split(" "));
        final List<Word> words = new ArrayList<>();

        int index = 0;
        for (final String string : strings) {
            if (string.trim().isEmpty()) {
                continue;
            }
            words.add(new Word(index++, number, string.trim()));
        }

        return words;
    }

    @Deprecated
    protected List<Word> cap(final int numberOfRows, final List<Word> words) {
        // Applies the same row rule as AbstractEvolver.cap, but logs the trim of the starting text
        // at warn level.
        final List<Word> capped = new ArrayList<>();
        int lineBreaks = 0;
        for (final Word word : words) {
            lineBreaks += word.isLineBreak() ? 1 : 0;
            if (lineBreaks > numberOfRows) {
                LOGGER.warn("initial poem; capped word list on " + numberOfRows + " rows; " + capped.size() + "/" + words.size() + " words.");
                return capped;
            }
            capped.add(word);
        }
        return capped;
    }

    /** Get current generation number. */
    public long getGenerationNumber() {
        return this.number;
    }

    /** Get current text (set of words). */
    public List<Word> getWords() {
        // Returns the live list rather than a copy; changes a caller makes to it change this
        // generation.
        return this.words;
    }

    /** Get current sequence. */
    public EvolutionRandom getRandom() {
        return this.random;
    }

    /** Get namespace table. */
    protected Table getTable() {
        return table;
    }

    /** Get current sequence name for print and debug purposes. */
    public String getSequenceName() {
        return this.random.getSequenceName();
    }

    /**
     * False for a generation that was carried over after a failed or rejected step.
     */
    public boolean isProgress() {
        return progress;
    }

    /** Returns changes, words, that current word list introduces. */
    public List<Word> delta() {
        if (this.previous == null) {
            return Collections.emptyList();
        }

        // Walks the current list against previous, matching words on text and age. Matching words
        // advance the pointer into previous. A word that matches the next previous word means the
        // word at the pointer was removed, and that removed word is returned alone. Any other word
        // is new, and only the first new word also skips one previous word as the word it
        // replaced.
        final List<Word> delta = new ArrayList<>();
        boolean compensateForPivotal = false;
        int previousIndex = 0;

        for (final Word word : this.words) {
            final boolean same = previousIndex < previous.size() && word.equalsRegardlessIndex(previous.get(previousIndex));
            if (same) {
                previousIndex++;
                continue;
            }

            // Subtract case: previous a b c and current a c; c misses b but matches the next word,
            // c, so delta is [b].
            if (previousIndex + 1 < previous.size() && word.equalsRegardlessIndex(previous.get(previousIndex + 1))) {
                delta.add(previous.get(previousIndex));
                break;
            }

            delta.add(word);
            // Replace case: previous a b c and current a x c; x is added and skips b, then c
            // matches, so delta is [x].
            if (!compensateForPivotal) {
                previousIndex++;
                compensateForPivotal = true;
            }
        }

        return delta;
    }

    // Debug.
    private String debug(final List<Word> words) {
        String text = "";
        for (final Word word : words) {
            // Puts each line break on a new indented line of the error log.
            if (word.isLineBreak()) {
                text += "\n" + "\t             \t" + " ";
            }
            text += word.getWord() + " ";
        }
        return text;
    }

    // Debug.
    @Deprecated
    private String render() {
        String generation = "";
        for (int index = 0; index < words.size(); index++) {
            String string = words.get(index).getWord();
            string = string.replaceAll("_", "&nbsp;" + "&nbsp;");
            generation += string;
            if (index < words.size() - 1 && !",".equals(words.get(index + 1).getWord())) {
                generation += "&nbsp;";
            }
        }
        return generation;
    }

    @Override
    public String toString() {
        String description = "\n ==[ Generation: ";
        description += number;
        description += "; Word Count: " + words.size();
        description += "; Random: " + this.random.toString() + " ]=";
        description += "==================================\n";

        String text = "";
        for (final Word word : words) {
            String string = word.toString();
            // A word whose printed form starts with the line-break marker ends the printed line.
            if (string.startsWith("<br/>")) {
                string += "\n";
            }
            text += string + " ";
        }
        return description + "\n" + text;
    }

}
