package net.dalnonor.drone.infrastructure;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.dalnonor.text.domain.RandomService;

/**
 * Test data: the keys the repository offers, and a directory holding a file for each.
 */
public class Fragments {

  /** The decoded keys, asked of the repository until it has offered each once. */
  public static Set<String> keys() throws IOException {
    DroneRepositoryFS repository = new DroneRepositoryFS(new RandomService(), "unused");
    Set<String> keys = new HashSet<>();
    // Each call excludes the keys gathered so far, so count calls collect every key once.
    for (int n = 0; n < repository.count(); n++) {
      // Keys are decoded because they become file paths; the encoded form holds %2F instead of a
      // slash.
      keys.add(URLDecoder.decode(repository.next(keys).getResourceKey(), "UTF-8"));
    }
    return keys;
  }

  /** A new directory with every fragment; each file holds its own key, or nothing. */
  public static Path directory(boolean content) throws IOException {
    Path directory = Files.createTempDirectory("audio");
    for (String key : keys()) {
      Path file = directory.resolve(key);
      // Keys contain slashes, so their subdirectories must exist first.
      Files.createDirectories(file.getParent());
      // Content equal to the key lets stream tests compare body and name. Empty files drive the
      // zero-content health check.
      Files.write(file, content ? key.getBytes(StandardCharsets.UTF_8) : new byte[0]);
    }
    return directory;
  }
}
