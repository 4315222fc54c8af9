/*
 * Checks that a Table maps each word to the list of words that follow it in the text, keeping
 * duplicates so frequent successors weigh more. A word that only appears last has no successors,
 * and looking up an unknown word throws.
 */
package net.dalnonor.text.domain.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TableTest {

  @Test
  void keepsEverySuccessorOfAWordWeighted() {
    Table table = new Table("a b a b a c");
    // "a" is followed twice by b and once by c, so the list keeps both b entries in order.
    assertEquals(Arrays.asList("b", "b", "c"), table.lookup("a").getSuccessors());
    assertTrue(table.lookup("c").getSuccessors().isEmpty());
    assertThrows(IllegalArgumentException.class, () -> table.lookup("d"));
  }

  @Test
  void refusesAnEmptyWordAfterTheFirst() {
    // A leading space yields an empty first word, which is tolerated, while a double space in the
    // middle produces an empty later word and is refused.
    assertTrue(new Table(" a b").contains("b"));
    assertThrows(IllegalArgumentException.class, () -> new Table("a  b"));
  }
}
