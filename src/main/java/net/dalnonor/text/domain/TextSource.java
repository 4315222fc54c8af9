/*
 * Holds the texts of one corpus, keyed by resource name, along with its own random source. It
 * joins all texts into a single table, and draws starting generations from randomly chosen
 * '#'-separated chunks of one text.
 */
package net.dalnonor.text.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.random.EvolutionRandom;
import net.dalnonor.text.domain.rule.Rule;
import net.dalnonor.text.domain.table.Table;

import org.apache.log4j.Logger;

public class TextSource {

  protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.text");

  private final Map<String, String> text =  new HashMap<>();

  private final EvolutionRandom random;

  public TextSource(EvolutionRandom random) {
    this.random = random;
  }

  public void addText(String resource, String content) {
    // Adding content under a resource name already present replaces the earlier content.
    text.put(resource, content);
  }

  public Table generateTable() {
    String blob = "";
    for (String content : text.values()) {
      // Texts are joined in map iteration order with " <br/> " between them, and a space is added
      // only when needed. So "a" then "b" gives "a <br/> b", and so does "a " then "b".
      if (blob.length() > 0 && !blob.endsWith(" ")) blob += " ";
      blob += (blob.length() == 0 ? "" : "<br/> "); /* introduce a line-break */
      blob += content;
    }
    return new Table(blob);
  }

  public Generation generateRandomGeneration(RandomService service, Table table, Rule... rules) {
    int index = Math.abs(random.nextInt(text.size()));
    String source = new ArrayList<>(text.values()).get(index);
    String[] chunks = source.split("#");
    // This source's own random picks the text and the chunk, while each Generation gets a fresh
    // random from the service. For a text "x#y#z" the chunks are x, y and z.
    String chunk = chunks[random.nextInt(chunks.length)];

    Generation generation;
    // Retries with a new chunk from the same text until a Generation passes isValid. The rules are
    // copied into a new HashSet on each attempt, so their array order is not kept.
    while (!((generation = new Generation(service.newRandom(), table, new HashSet(Arrays.asList(rules)), chunk)).isValid())) {
      chunk = chunks[random.nextInt(chunks.length)];
      LOGGER.info("skipping invalid start generation; trying another one..");
    }

    return generation;
  }

  public Collection<String> values() {
    return text.values();
  }
}
