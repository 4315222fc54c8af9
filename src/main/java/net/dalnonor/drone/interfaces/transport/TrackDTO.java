/*
 * JSON form of a Track for the web API. The key is the track's already URL-encoded resource key.
 * lengthInSeconds comes from the track's Duration, which is 60 for every Track.
 */
package net.dalnonor.drone.interfaces.transport;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import net.dalnonor.drone.domain.Track;

/**
 * {"key": "storms-of-jupiter", "description": "space power", "lengthInSeconds": 240}
 */
public class TrackDTO implements Serializable {

  @JsonProperty
  public final String key;

  @JsonProperty
  public final String description;

  @JsonProperty
  public final int lengthInSeconds;

  public TrackDTO(Track track) {
    this.key = track.getResourceKey();
    this.description = track.getDescription();
    this.lengthInSeconds = track.getDuration().toStandardSeconds().getSeconds();
  }
}
