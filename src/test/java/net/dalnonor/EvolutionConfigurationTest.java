/*
 * Writes a one-line YAML config into a temporary directory, starts the application from it and
 * expects startup to fail. It checks that the full stack trace names the setting that is absent:
 * the origin in one case, the audio path in the other.
 */
package net.dalnonor;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.dropwizard.testing.DropwizardTestSupport;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class EvolutionConfigurationTest {

  @ParameterizedTest
  @CsvSource(delimiter = '|', value = {
          "audio: {path: audio}          | origin must not be null",
          "origin: http://localhost:8000 | cannot initialize drone repository with null path"})
  void startupFailsWithoutOriginOrAudio(String yaml, String reason, @TempDir Path directory) throws Exception {
    Path config = Files.write(directory.resolve("config.yml"), yaml.getBytes(StandardCharsets.UTF_8));
    DropwizardTestSupport<EvolutionConfiguration> support = new DropwizardTestSupport<>(
            EvolutionApplication.class, config.toString());
    // before() runs the application's startup. The reason may sit in a wrapped cause, so the whole
    // stack trace, causes included, is searched rather than only the top message.
    Exception exception = assertThrows(Exception.class, support::before);
    assertTrue(ExceptionUtils.getStackTrace(exception).contains(reason));
  }
}
