/*
 * Health check that tests whether the file-system repository can serve a track: it asks for any
 * next track and reads its bytes. It reports healthy only for non-empty content, and turns an
 * IOException into an unhealthy result that names the repository path.
 */
package net.dalnonor.drone.infrastructure;

import com.codahale.metrics.health.HealthCheck;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collections;

import net.dalnonor.drone.domain.Track;

public class RepositoryHealthCheck extends HealthCheck {

  private final DroneRepositoryFS repository;

  public RepositoryHealthCheck(DroneRepositoryFS repository) {
    this.repository = repository;
  }

  @Override
  protected Result check() throws Exception {
    try {
      // ensure that its possible to read track and that there is content
      Track next = repository.next(Collections.emptySet());
      // Track keys are stored URL-encoded, so the key is decoded before the content lookup, which
      // takes the unencoded key.
      byte[] content = repository.content(URLDecoder.decode(next.getResourceKey(), "UTF-8"));
      if (content.length > 0) {
        return Result.healthy();
      } else {
        return Result.unhealthy("zero content for key: " + next.getResourceKey());
      }
    } catch (IOException exception) {
      return Result.unhealthy("cannot access file-system; path: " + repository.path());
    }
  }
}
