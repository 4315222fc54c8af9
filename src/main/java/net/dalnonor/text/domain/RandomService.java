/*
 * Loads number sequences from a fixed list of resources once, at construction, and hands out
 * random sources fed by them. Each newRandom call builds a new FeededRandom over the same loaded
 * set, so the resources are read only once. A read failure is logged and rethrown as
 * RuntimeException, which reaches whoever constructs the service.
 */
package net.dalnonor.text.domain;

import java.io.IOException;
import java.util.Set;

import net.dalnonor.text.domain.random.EvolutionRandom;
import net.dalnonor.text.domain.random.FeededRandom;
import net.dalnonor.text.domain.random.Sequence;
import net.dalnonor.text.gateway.RandomSeedReader;

import org.apache.log4j.Logger;

public class RandomService {

  protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.text");

  /**
   * Seed data resources. The startup log reports how many resources are listed, not how many
   * sequences were read.
   */
  private static final String[] RANDOM_RESOURCES = {
          "sequence/land-ocean-temperature.txt",
          "sequence/storm-tracks.txt",
          "sequence/surface-temperature-faya.txt",
          "sequence/surface-temperature-gabes.txt",
          "sequence/surface-temperature-minsk.txt",
          "sequence/surface-temperature-terespol.txt",
          "sequence/exoplanets-imaging.txt",
          "sequence/exoplanets-microlensing.txt",
          "sequence/exoplanets-timing.txt",
          "sequence/exoplanets-unconfirmed-radius.txt",
          "sequence/twin-peaks-coffe.txt",
          "sequence/space-weather-1.txt"
  };

  private final Set<Sequence> sequences;

  public RandomService() {

    try {
      LOGGER.info("initializing \"Random Service\".");

      sequences = new RandomSeedReader().read(RANDOM_RESOURCES);

      LOGGER.info("successfully initialized \"Random Service\".");
      LOGGER.info("\t" + RANDOM_RESOURCES.length + " seed resources");

    } catch (IOException exception) {
      LOGGER.error("failed to initialize RandomService; " + exception.getMessage(), exception);
      throw new RuntimeException(exception);
    }
  }

  public EvolutionRandom newRandom() {
    return new FeededRandom(sequences);
  }
}
