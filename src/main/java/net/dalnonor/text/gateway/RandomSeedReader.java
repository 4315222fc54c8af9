package net.dalnonor.text.gateway;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.dalnonor.text.domain.random.Sequence;

/**
 * RandomSeedReader creates <code>Sequence</code>(s) with seeds from textual (*.txt) file(s).
 * <p/>
 * Files are parsed according to the following protocol;
 * - row 0: key
 * - row 1: name
 * - row 2: link
 * - row 3..n: space separated numbers; each value is truncated and multiplied by 100.
 * - non-numeric values are ignored.
 */
public class RandomSeedReader extends AbstractReader {

    public Set<Sequence> read(final String... resources) throws IOException {
        Set<Sequence> sequences = new HashSet<>();
        for (String resource : resources) {
            LOGGER.debug("\t .. parsing resource: " + resource);
            String text = readFileFromClassPath(resource);
            String[] rows = text.split("<br/>");
            LOGGER.debug("\t   .. content length: " + text.length() + " byte(s); " + rows.length + " row(s).");
            // The file needs at least three rows, or the array index fails; rows are key, name and
            // link.
            String key = rows[0].trim();
            String name = rows[1].trim();
            String link = rows[2].trim();
            List<Long> seeds = new ArrayList<>();
            for (int n = 3; n < rows.length; n++) {
                List<Long> newSeeds = parseSeeds(rows[n]);
                if (!newSeeds.isEmpty()) {
                    seeds.addAll(newSeeds);
                }
            }
            // Sequences go into a HashSet, so duplicates are dropped by Sequence equality and the
            // order is lost.
            sequences.add(new Sequence(key, name, link, seeds));
            LOGGER.info("successfully imported " + seeds.size() + " seed(s) from file: " + resource);
        }
        return sequences;
    }


    private List<Long> parseSeeds(final String row) {
        List<Long> seeds = new ArrayList<>();
        String[] data = row.trim().split(" ");
        for (String s : data) {
            try {
                if (!s.isEmpty()) {
                    Double value = Double.parseDouble(s);
                    // Truncates, then multiplies: "12.9" gives 12 * 100 = 1200, and "-3.7" gives
                    // -300.
                    seeds.add(value.longValue() * 100L);
                }
            } catch (NumberFormatException ex) {
                // simply ignore non-numeric values.
            } catch (Exception ex) {
                LOGGER.warn(ex.getMessage(), ex);
            }
        }
        return seeds;
    }

}
