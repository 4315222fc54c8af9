/*
 * Server settings read from the configuration file: an origin string for CORS, and an audio map
 * whose path entry names the track directory.
 */
package net.dalnonor;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.dropwizard.Configuration;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class EvolutionConfiguration extends Configuration {

  @NotNull
  @JsonProperty("origin")
  private String origin;

  @NotNull
  @JsonProperty("audio")
  private Map<String, String> audio;

  public EvolutionConfiguration() {
    // Defaults to an empty map, so path() returns null instead of failing when no audio section is
    // given.
    audio = new HashMap<>();
  }

  public String path() {
    return audio.get("path");
  }

  public String allowAccessOrigin() {
    return origin;
  }
}
