/*
 * Covers two console helpers: ConsoleLog, which must replay a log file to standard output byte for
 * byte, and TextPreparator's private pageWidth, which pads lines to a fixed width. Standard output
 * is swapped for an in-memory stream while the log is replayed.
 */
package net.dalnonor.text.interfaces.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConsoleToolsTest {

  @Test
  void consoleLogReplaysTheWholeFileAndEnds(@TempDir Path directory) throws Exception {
    // The non-ASCII last character, written as UTF-8, checks that the replay keeps the encoding
    // and the newline.
    Path log = Files.write(directory.resolve("evolution.log"), "ab\nç".getBytes(StandardCharsets.UTF_8));
    // System.out is restored in finally, so later tests print normally even if run throws.
    PrintStream out = System.out;
    ByteArrayOutputStream replayed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(replayed, true, "UTF-8"));
    try {
      new ConsoleLog(0, log.toString()).run();
    } finally {
      System.setOut(out);
    }
    assertEquals("ab\nç", replayed.toString("UTF-8"));
  }

  @Test
  @SuppressWarnings("unchecked")
  void textPreparatorPadsLinesToPageWidthAndKeepsChunkMarks() throws Exception {
    // pageWidth is private, so it is reached by reflection and invoked with a width of 84.
    Method pageWidth = TextPreparator.class.getDeclaredMethod("pageWidth", List.class, int.class);
    pageWidth.setAccessible(true);
    List<String> lines = (List<String>) pageWidth.invoke(new TextPreparator(), Arrays.asList("a line", "#"), 84);
    // A "#" line comes back unchanged, while "a line" is padded with groups of one to five
    // underscores, each after a space and with an optional trailing space, to exactly 84
    // characters.
    assertEquals("#", lines.get(1));
    assertEquals(84, lines.get(0).length());
    assertTrue(lines.get(0).matches("a line( _{1,5})+ ?"));
  }
}
