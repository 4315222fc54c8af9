/*
 * Track store contract: count, reset, the next track outside an exclusion set, and raw bytes by
 * key.
 */
package net.dalnonor.drone.domain;

import java.io.IOException;
import java.util.Set;

public interface DroneRepository {

  int count();

  void reset();

  Track next(final Set<String> exclusion);

  byte[] content(final String resourceKey) throws IOException;
}
