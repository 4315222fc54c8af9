/*
 * Exercises the file-system drone repository, the reader behind it and its health check. The path
 * "unused" shows that count and next work from the repository's own key list without touching the
 * disk. Reading and health checks run against temporary directories, some empty and some filled by
 * Fragments.
 */
package net.dalnonor.drone.infrastructure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.codahale.metrics.health.HealthCheck;

import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.dalnonor.drone.domain.Track;
import net.dalnonor.drone.gateway.TrackReaderFS;
import net.dalnonor.text.domain.RandomService;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DroneRepositoryFSTest {

  @Test
  void nextSkipsExcludedKeysUntilNoneIsLeft() throws Exception {
    DroneRepositoryFS repository = new DroneRepositoryFS(new RandomService(), "unused");
    Set<String> keys = Fragments.keys();
    // Fragments.keys collects one decoded key per repository entry, so its size matching count
    // shows the keys are distinct. With every key excluded, next returns the Track.NONE sentinel.
    assertEquals(repository.count(), keys.size());
    assertSame(Track.NONE, repository.next(keys));

    // Excluding all keys but one forces next to offer that one, and its resource key is the
    // URL-encoded form.
    String kept = keys.iterator().next();
    Set<String> exclusion = new HashSet<>(keys);
    exclusion.remove(kept);
    assertEquals(URLEncoder.encode(kept, "UTF-8"), repository.next(exclusion).getResourceKey());
  }

  @Test
  void readerReadsFilesInsideItsPathOnly(@TempDir Path directory) throws Exception {
    Files.createDirectories(directory.resolve("audio/nature"));
    Files.write(directory.resolve("audio/nature/a.mp3"), new byte[] {1, 2, 3});
    Files.write(directory.resolve("secret.mp3"), new byte[] {4});
    TrackReaderFS reader = new TrackReaderFS();
    String path = directory.resolve("audio").toString();

    // A relative name inside the base path reads the bytes, while a ../ name that escapes it
    // throws FileNotFoundException, even though the file exists.
    assertArrayEquals(new byte[] {1, 2, 3}, reader.readFileFromPath(path, "nature/a.mp3"));
    assertThrows(FileNotFoundException.class, () -> reader.readFileFromPath(path, "../secret.mp3"));
  }

  @Test
  void healthCheckFailsOnMissingOrEmptyFiles(@TempDir Path empty) throws Exception {
    // An empty directory has none of the fragment files, so the check reports it cannot access
    // them. directory(false) creates every file with zero bytes, which triggers the zero-content
    // message instead.
    HealthCheck.Result missing = check(empty);
    assertFalse(missing.isHealthy());
    assertTrue(missing.getMessage().startsWith("cannot access file-system"));

    HealthCheck.Result zero = check(Fragments.directory(false));
    assertFalse(zero.isHealthy());
    assertTrue(zero.getMessage().startsWith("zero content for key"));
  }

  /**
   * execute() returns the result rather than throwing, so the tests can inspect its message.
   */
  private static HealthCheck.Result check(Path directory) throws Exception {
    return new RepositoryHealthCheck(new DroneRepositoryFS(new RandomService(), directory.toString())).execute();
  }
}
