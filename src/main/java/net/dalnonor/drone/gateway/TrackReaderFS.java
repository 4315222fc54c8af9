/*
 * Reads a whole file, named relative to a base directory, into a byte array.
 */
package net.dalnonor.drone.gateway;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class TrackReaderFS {

  public byte[] readFileFromPath(String path, String resource) throws IOException {
    Path base = Paths.get(path + "/").toAbsolutePath().normalize();
    Path file = Paths.get(path + "/" + resource).toAbsolutePath().normalize();
    // Both paths are made absolute and normalized before the comparison. A resource such as
    // ../other.mp3 therefore resolves outside base and is refused with FileNotFoundException.
    if (!file.startsWith(base)) {
      throw new FileNotFoundException("resource outside of path: " + resource);
    }
    try (FileInputStream inputStream = new FileInputStream(file.toFile())) {
      byte[] trackContent = new byte[inputStream.available()];
      inputStream.read(trackContent);
      return trackContent;
    }
  }
}
