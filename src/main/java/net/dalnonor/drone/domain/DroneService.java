/*
 * Thin service over a DroneRepository. Every operation passes straight through, and the set given
 * to next becomes the repository's exclusion set.
 */
package net.dalnonor.drone.domain;

import java.io.IOException;
import java.util.Set;

import org.apache.log4j.Logger;

public class DroneService {

  protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.drone");

  private final DroneRepository repository;

  public DroneService(DroneRepository repository) {
    this.repository = repository;

    LOGGER.info("successfully initialized \"Drone Service\".");
    // repository.count() runs here, so constructing the service already reads from the repository.
    LOGGER.info("\t..using \"" + repository.getClass().getSimpleName() + "\" repository; " + repository.count() + " track resources.");
  }

  public Track next(Set<String> cache) {
    return repository.next(cache);
  }

  public byte[] content(String resourceKey) throws IOException {
    return repository.content(resourceKey);
  }

  public void reset() {
    repository.reset();
  }
}
