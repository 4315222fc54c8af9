/*
 * Runs each rule over tokenised texts and compares the word index it reports, where -1 means the
 * rule accepted the text. The Generation gets a null random and table and no rules, because only
 * its words are read. A separate test pins down Result: index 0 counts as having no index, the
 * accepted constant has none, and a negative index is refused by the constructor.
 */
package net.dalnonor.text.domain.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;
import java.util.stream.Stream;

import net.dalnonor.text.domain.generation.Generation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class RulesTest {

  /** Each case: the rule, the text, and the index it reports (-1 for accepted). */
  static Stream<Arguments> cases() {
    // Each rule has a failing case and a passing case. For the comma rules, a white-space token
    // between the line break and the comma makes the text pass. With a row maximum of 1, two line
    // breaks pass and three fail. With a width of 4, one extra underscore in the first row turns a
    // pass into a failure. Repeated white space and line breaks are not same consecutive words,
    // but "b b" is reported at the second b.
    return Stream.of(
            Arguments.of(new LineBreakCommaRule(), "a <br/> , b", 2),
            Arguments.of(new LineBreakCommaRule(), "a <br/> _ , b", -1),
            Arguments.of(new WhiteSpaceCommaRule(), "a __ , b", 2),
            Arguments.of(new WhiteSpaceCommaRule(), "a , __ b", -1),
            Arguments.of(new MaximumNumberOfRowsRule(1), "a <br/> b <br/> c", -1),
            Arguments.of(new MaximumNumberOfRowsRule(1), "a <br/> b <br/> c <br/> d", 0),
            Arguments.of(new MaximumNumberOfCharactersPerRowRule(4), "abc _ <br/> abc", -1),
            Arguments.of(new MaximumNumberOfCharactersPerRowRule(4), "abc __ <br/> abc", 0),
            Arguments.of(new SameConsecutiveWordsRule(), "a b b", 2),
            Arguments.of(new SameConsecutiveWordsRule(), "a _ _ <br/> <br/> a", -1),
            Arguments.of(new LonelyWordsRule(), "x _ the _ y", 0),
            Arguments.of(new LonelyWordsRule(), "x <br/> the", 0),
            Arguments.of(new LonelyWordsRule(), "the cat _ x _ y", -1),
            Arguments.of(new ConsecutiveWordsRule(), "we sing have", 0),
            Arguments.of(new ConsecutiveWordsRule(), "slut är", 0),
            Arguments.of(new ConsecutiveWordsRule(), "ut _ är", -1),
            Arguments.of(new IllegalEndingFragmentRule(), "and the _ end", 0),
            Arguments.of(new IllegalEndingFragmentRule(), "and the <br/> end", 0),
            Arguments.of(new IllegalEndingFragmentRule(), "the end _ and the", -1));
  }

  @ParameterizedTest
  @MethodSource("cases")
  void ruleAcceptsOrReportsTheOffendingWord(Rule rule, String text, int index) {
    // The null random and table are never touched, because accept only reads the words.
    Generation generation = new Generation(null, null, Collections.<Rule>emptySet(), text);
    assertEquals(index, rule.accept(generation).getIndex());
  }

  @Test
  void resultAtIndexZeroCarriesNoIndexAndNegativeIsRefused() {
    // An index of 0 and the accepted constant both report no index, even though the parameterised
    // cases read -1 from accepted results; a negative argument to the constructor is refused.
    assertFalse(new Result(0).hasIndex());
    assertFalse(Result.ACCEPTED.hasIndex());
    assertThrows(IllegalArgumentException.class, () -> new Result(-1));
  }
}
