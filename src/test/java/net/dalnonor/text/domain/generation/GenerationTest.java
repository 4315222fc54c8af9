/*
 * Drives each evolution method (Add, Blank, Replace and Subtract) on generations built from a
 * small successor table and a text, comparing word:age:index triples. Words from the initial text
 * start at age 1, and words produced by a method take the generation number passed to evolve.
 * Further tests show that a rule's rejection keeps the words while marking one, and that delta
 * reports the changed word.
 */
package net.dalnonor.text.domain.generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import net.dalnonor.text.domain.random.EvolutionRandom;
import net.dalnonor.text.domain.random.FeededRandom;
import net.dalnonor.text.domain.random.Sequence;
import net.dalnonor.text.domain.rule.Result;
import net.dalnonor.text.domain.rule.Rule;
import net.dalnonor.text.domain.table.Table;

import org.junit.jupiter.api.Test;

class GenerationTest {

  /**
   * FeededRandom draws from two fixed in-memory sequences, so no seed file is needed.
   */
  private static EvolutionRandom random() {
    return new FeededRandom(new HashSet<>(Arrays.asList(
            new Sequence("one", "One", "link", Arrays.asList(1L, 2L)),
            new Sequence("two", "Two", "link", Arrays.asList(3L)))));
  }

  /**
   * The first string builds the successor table and the second is tokenised on spaces into the
   * starting words.
   */
  private static Generation generation(String table, String text, Rule... rules) {
    return new Generation(random(), new Table(table), new HashSet<>(Arrays.asList(rules)), text);
  }

  /** The words with their ages and indices, e.g. "a:1:0 b:2:1". */
  private static String words(Generation generation) {
    return generation.getWords().stream().map(word -> word.getWord() + ":" + word.getAge() + ":" + word.getIndex())
            .collect(Collectors.joining(" "));
  }

  @Test
  void addInsertsASuccessorAfterAWordBetweenWhiteSpaces() {
    // In the table x is followed by w, so w is inserted after x inside the ___ gap with age 2, and
    // the indices of the following words shift by one.
    Generation added = new Add().evolve(2, generation("x w", "a _ x ___ b"));
    assertEquals("a:1:0 _:1:1 x:1:2 w:2:3 ___:1:4 b:1:5", words(added));

    // With no white-space token between the words there is nowhere to insert, so nothing changes
    // and isProgress is false.
    Generation unchanged = new Add().evolve(2, generation("a b", "a b"));
    assertFalse(unchanged.isProgress());
    assertEquals("a:1:0 b:1:1", words(unchanged));
  }

  @Test
  void blankReplacesAWordWithTheWhiteSpacesTheTableKnows() {
    // The table only knows the two white-space tokens, so the word after x becomes ___ and _, both
    // aged 2.
    assertEquals("x:1:0 ___:2:1 _:2:2", words(new Blank().evolve(2, generation("___ _", "x abcde"))));
  }

  @Test
  void replaceSwapsTheYoungestWordForASuccessorOfItsPredecessor() {
    // Raising the ages of a and c to 5 makes b the youngest; b is replaced by q, the successor of
    // its predecessor a in the table, at age 2.
    Generation start = generation("a q", "a b c");
    start.getWords().get(0).setAge(5);
    start.getWords().get(2).setAge(5);
    assertEquals("a:5:0 q:2:1 c:5:2", words(new Replace().evolve(2, start)));

    // Here the youngest word is a at index 0, which has no predecessor, so no word is swapped; a
    // is only re-aged to 2 and no progress is reported.
    Generation first = generation("a q", "a b");
    first.getWords().get(1).setAge(5);
    Generation reAged = new Replace().evolve(2, first);
    assertFalse(reAged.isProgress());
    assertEquals("a:2:0 b:5:1", words(reAged));
  }

  @Test
  void subtractRemovesAWordButNeverTheFirst() {
    // y is removed, while a text holding just x, its first word, cannot shrink and shows no
    // progress.
    assertEquals("x:1:0", words(new Subtract().evolve(2, generation("x y", "x y"))));
    assertFalse(new Subtract().evolve(2, generation("x", "x")).isProgress());
  }

  @Test
  void rejectedGenerationKeepsTheWordsAndMarksTheOffendingOne() {
    // This rule rejects every generation and reports the index of the last word.
    Rule rejecting = new Rule() {
      @Override
      public Result accept(Generation generation) {
        return new Result(generation.getWords().size() - 1);
      }

      @Override
      public String getName() {
        return "rejecting";
      }
    };
    // Overriding the weighted choice forces Add, so the rejection, not the choice of method,
    // decides the outcome.
    Generation start = new Generation(random(), new Table("x w"), new HashSet<>(Arrays.asList(rejecting)), "a _ x _ b") {
      @Override
      protected EvolutionMethod getMethodByWeightedRandom() {
        return new Add();
      }
    };
    Generation next = start.evolve();
    assertEquals(2, next.getGenerationNumber());
    assertFalse(next.isProgress());
    // The rejected generation still takes number 2 but keeps the original words, and the offending
    // last word b is marked with age 0.
    assertEquals("a:1:0 _:1:1 x:1:2 _:1:3 b:0:4", words(next));
  }

  @Test
  void deltaNamesTheReplacedOrRemovedWord() {
    Generation start = generation("a b c", "a b c");
    List<Word> words = start.getWords();
    Word x = new Word(1, 2, "x");

    // The word list differs from start only at index 1, so delta is the new word x. A generation
    // built from replaced with no word list reports the same delta.
    Generation replaced = new Generation(2, start, Arrays.asList(words.get(0), x, words.get(2)));
    assertEquals(Collections.singletonList(x), replaced.delta());
    assertEquals(Collections.singletonList(x), new Generation(3, replaced).delta());

    // When a word is dropped, delta holds the removed instance itself, not a copy.
    Generation removed = new Generation(2, start, Arrays.asList(words.get(0), words.get(2)));
    assertSame(words.get(1), removed.delta().get(0));
  }
}
