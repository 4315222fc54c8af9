/*
 * Immutable track value: a URL-encoded resource key, a description and a fixed 60-second duration,
 * compared by key only. NONE is a sentinel whose key is the plain string NONE.
 */
package net.dalnonor.drone.domain;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.joda.time.Duration;

public class Track {

  public static final Track NONE = new Track();
  private final String resourceKey;
  private final String description;

  private Track() {
    this.resourceKey = "NONE";
    this.description = "NONE";
  }

  public Track(String resourceKey, String description) throws UnsupportedEncodingException {
    // The key is stored form-URL-encoded, so a key "a b" becomes "a+b". The health check decodes
    // it again before fetching content.
    this.resourceKey = URLEncoder.encode(resourceKey, "UTF-8");
    this.description = description;
  }

  public String getResourceKey() {
    return resourceKey;
  }

  public String getDescription() {
    return description;
  }

  public Duration getDuration() {
    return Duration.standardSeconds(60L);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Track)) return false;

    Track track = (Track) o;

    // Only the encoded key decides equality, so two tracks with the same key but different
    // descriptions are equal and merge in a set.
    return resourceKey != null ? resourceKey.equals(track.resourceKey) : track.resourceKey == null;
  }

  @Override
  public int hashCode() {
    return resourceKey != null ? resourceKey.hashCode() : 0;
  }
}
