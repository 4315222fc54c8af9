/*
 * Builds starting text generations for the evolution feature. At construction it reads a Swedish
 * and an English corpus, each through a reader with its own random source, and builds one lookup
 * table per corpus that later calls reuse. startEvolution picks the corpus by language, draws a
 * valid random generation under a fixed rule set, and evolves it from the given index. A read
 * failure during construction is logged and rethrown unchecked, so no half-loaded service is
 * returned.
 */
package net.dalnonor.text.domain;

import java.io.IOException;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.rule.ConsecutiveWordsRule;
import net.dalnonor.text.domain.rule.IllegalEndingFragmentRule;
import net.dalnonor.text.domain.rule.LineBreakCommaRule;
import net.dalnonor.text.domain.rule.LonelyWordsRule;
import net.dalnonor.text.domain.rule.MaximumNumberOfCharactersPerRowRule;
import net.dalnonor.text.domain.rule.MaximumNumberOfRowsRule;
import net.dalnonor.text.domain.rule.Rule;
import net.dalnonor.text.domain.rule.SameConsecutiveWordsRule;
import net.dalnonor.text.domain.rule.WhiteSpaceCommaRule;
import net.dalnonor.text.domain.table.Table;
import net.dalnonor.text.gateway.TextSourceReader;

import org.apache.log4j.Logger;

public class EvolutionService {

  protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.text");

  /**
   * Resource names that are read together into the Swedish corpus. Their count is what the startup
   * log reports.
   */
  private static final String[] SWEDISH_TEXT_RESOURCES = new String[] {
          "text/swedish/anders-berglund-science-fiction.txt",
          "text/swedish/anders-berglund-system.txt",
  };

  private static final String[] ENGLISH_TEXT_RESOURCES = new String[] {
          "text/english/EN-anders-berglund-science-fiction.txt",
          "text/english/EN-anders-berglund-system.txt",
          "text/english/EN-anders-berglund-ljus.txt",
          "text/english/EN-anders-berglund-dus.txt",
          "text/english/EN-anders-berglund-entropi.txt",
          "text/english/EN-anders-berglund-emal.txt",
  };

  /**
   * One shared set of rule instances, passed to every generation in both languages. The arguments
   * 15 and 85 are the limits given to the row-count rule and the characters-per-row rule.
   */
  private static final Rule[] RULES = new Rule[] {

          new LineBreakCommaRule(),

          new WhiteSpaceCommaRule(),

          new MaximumNumberOfRowsRule(15),

          new MaximumNumberOfCharactersPerRowRule(85),

          new SameConsecutiveWordsRule(),

          new LonelyWordsRule(),

          new ConsecutiveWordsRule(),

          new IllegalEndingFragmentRule()
  };

  private final RandomService service;

  /**
   * Assigned only in the constructor and read afterwards by startEvolution.
   */
  private TextSource swedishText;
  private TextSource englishText;

  private Table swedishTable;
  private Table englishTable;

  public EvolutionService(RandomService service) {
    this.service = service;

    LOGGER.info("initializing \"Evolution Service\".");

    try {
      swedishText = new TextSourceReader(service.newRandom()).read(SWEDISH_TEXT_RESOURCES);
      swedishTable = swedishText.generateTable();

      englishText = new TextSourceReader(service.newRandom()).read(ENGLISH_TEXT_RESOURCES);
      englishTable = englishText.generateTable();

      LOGGER.info("successfully initialized \"Evolution Service\".");
      LOGGER.info("\t" + SWEDISH_TEXT_RESOURCES.length + " swedish resources");
      LOGGER.info("\t" + ENGLISH_TEXT_RESOURCES.length + " english resources");

    } catch (IOException exception) {
      LOGGER.error("failed to initialize EvolutionService; " + exception.getMessage(), exception);
      throw new RuntimeException(exception);
    }
  }

  /**
   * Any language other than ENGLISH, including null, falls back to the Swedish corpus and table.
   */
  public Generation startEvolution(Language language, int startIndex) throws IOException {
    if (Language.ENGLISH.equals(language)) {
      return englishText.generateRandomGeneration(service, englishTable, RULES).evolve(startIndex);
    } else {
      return swedishText.generateRandomGeneration(service, swedishTable, RULES).evolve(startIndex);
    }
  }

}
