/*
 * Checks that EvolutionService starts a valid generation numbered one past the number it is given,
 * in the requested language, and that a null language falls back to Swedish. Language is detected
 * by the presence of å, ä or ö anywhere in the text.
 */
package net.dalnonor.text.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import net.dalnonor.text.domain.generation.Generation;

import org.junit.jupiter.api.Test;

/** The text console's path: a Swedish start, then one generation at a time. */
class EvolutionServiceTest {

  /**
   * DOTALL lets .* cross line breaks, so a Swedish letter on any line of a multi-line text still
   * matches.
   */
  private static final Pattern SWEDISH = Pattern.compile(".*[åäö].*", Pattern.DOTALL);

  @Test
  void startsAValidGenerationInTheLanguageAskedAndEvolvesIt() throws Exception {
    EvolutionService service = new EvolutionService(new RandomService());

    Generation swedish = service.startEvolution(Language.SWEDISH, 0);
    assertEquals(1, swedish.getGenerationNumber());
    assertTrue(swedish.isValid());
    assertTrue(SWEDISH.matcher(swedish.toText()).matches());
    assertEquals(2, swedish.evolve().getGenerationNumber());

    // A start number of 3 yields generation 4, so the argument is the number just before the first
    // generation.
    Generation english = service.startEvolution(Language.ENGLISH, 3);
    assertEquals(4, english.getGenerationNumber());
    assertFalse(SWEDISH.matcher(service.startEvolution(Language.ENGLISH, 0).toText()).matches());
    assertTrue(SWEDISH.matcher(service.startEvolution(null, 0).toText()).matches());
  }
}
