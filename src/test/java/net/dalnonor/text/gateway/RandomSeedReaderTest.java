/*
 * Reads a seed sequence from a classpath resource and checks its key, name and link, and that
 * random() draws only from the file's numbers. It also covers the two failure paths: a missing
 * resource, and a sequence with no seeds.
 */
package net.dalnonor.text.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.dalnonor.text.domain.random.Sequence;

import org.junit.jupiter.api.Test;

class RandomSeedReaderTest {

  @Test
  void readsKeyNameLinkAndTheNumbersOfACleanedFile() throws Exception {
    Sequence sequence = new RandomSeedReader().read("sequence/test-seeds.txt").iterator().next();
    assertEquals("test-key", sequence.getKey());
    assertEquals("some name test", sequence.getName());
    assertEquals("http://exampleorg/x", sequence.getLink());

    Set<Long> seeds = new HashSet<>();
    // Two hundred draws are collected as a set, so the equality shows that every value comes from
    // the four numbers in the file and that all four turn up.
    for (int n = 0; n < 200; n++) {
      seeds.add(sequence.random());
    }
    assertEquals(new HashSet<>(Arrays.asList(100L, -300L, 400L, 500L)), seeds);
  }

  @Test
  void failsOnAMissingResourceOrASequenceWithoutSeeds() {
    // A missing resource throws FileNotFoundException, and an empty seed list only fails when
    // random() is called.
    assertThrows(FileNotFoundException.class, () -> new RandomSeedReader().read("sequence/missing.txt"));
    Sequence empty = new Sequence("key", "name", "link", Collections.<Long>emptyList());
    assertThrows(IllegalStateException.class, empty::random);
  }
}
