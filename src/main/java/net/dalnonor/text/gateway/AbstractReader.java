/*
 * Loads a class-path text resource as UTF-8 and normalises it into one lowercase string of tokens
 * separated by single spaces. Each source line is closed by a <br/> token, which later splitting
 * can use as a row marker.
 */
package net.dalnonor.text.gateway;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * AbstractReader contains common method(s) for reading text-files from a class-path.
 */
public abstract class AbstractReader {

    protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.text");

    private static final Set<Character> ILLEGAL_CHARACTERS = new HashSet<>(Arrays.asList('(', ')', '.', '?', '!'));
    private static final Set<Character> SPECIAL_CHARACTERS = new HashSet<>(Arrays.asList(',', ';'));


    protected String readFileFromClassPath(final String resource) throws IOException {
        InputStream stream = getClass().getClassLoader().getResourceAsStream(resource);
        if (stream == null) {
            throw new FileNotFoundException("cannot find resource: " + resource);
        }
        return readFile(new BufferedReader(new InputStreamReader(stream, "UTF-8")));
    }


    private String readFile(final BufferedReader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        String line = "";
        while ((line = reader.readLine()) != null) {
            line = line.toLowerCase();
            for (Character character : ILLEGAL_CHARACTERS) {
                // Wrapping the character in brackets makes a regex character class, so '.', '?'
                // and the parentheses are removed literally rather than read as regex operators.
                line = line.replaceAll("[" + character + "]", "");
            }
            for (Character character : SPECIAL_CHARACTERS) {
                // Surrounds commas and semicolons with spaces so they become tokens of their own;
                // "hej, du." ends up as "hej , du <br/> ".
                line = line.replaceAll(String.valueOf(character), " " + character + " ");
            }
            builder.append(line).append(" <br/> ");
        }
        reader.close();
        String content = builder.toString();
        return content.replaceAll(" +", " ");               // collapse repeated space(s)
    }

}
