/*
 * Pads each line of the listed text files to a fixed page width with randomly sized runs of
 * underscores. The result is written beside the source under the same name with an underscore
 * prefix. main reads every file whole, passes its lines through pageWidth and then write. The
 * Random is seeded from the clock, so each run pads differently.
 */
package net.dalnonor.text.interfaces.console;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Provide tool for padding the lines of input text to page width.
 */
public class TextPreparator {

    private final static int PAGE_WIDTH_IN_CHARACTERS = 84;
    private final static String[] TEXT_RESOURCES = {
            "/Users/writer/Development/evolution/src/main/resources/text/english/EN-sample-text-dus.txt",
            "/Users/writer/Development/evolution/src/main/resources/text/english/EN-sample-text-entropi.txt"};


    public static void main(String[] args) throws IOException {
        System.out.println("Evolution; Text Preparation");
        TextPreparator instance = new TextPreparator();
        for (String resource : TEXT_RESOURCES) {
            List<String> source = instance.read(resource);
            List<String> lines = instance.pageWidth(source, PAGE_WIDTH_IN_CHARACTERS);
            // path keeps everything up to and including the last slash and name keeps the rest, so
            // "dir/a.txt" is written to "dir/_a.txt".
            String path = resource.substring(0, resource.lastIndexOf("/") + 1);
            String name = resource.substring(resource.lastIndexOf("/") + 1, resource.length());
            instance.write(path + "_" + name, lines);
            System.out.println("converted: " + name);
        }
        System.out.println("successfully converted " + TEXT_RESOURCES.length + " file(s).");
    }


    private final Random random = new Random(System.currentTimeMillis());


    private List<String> pageWidth(final List<String> lines, final int width) {
        List<String> result = new ArrayList<>();
        for (String line : lines) {
            // Lines that are exactly "#" are passed through unpadded; lines already at or beyond
            // the width also stay as they are, since the loop below doesn't run for them.
            if ("#".equals(line)) {
                result.add(line);
                continue;
            }
            // Draws random pieces until the line is exactly width long, discarding any piece that
            // would overshoot, and the two-character " _" always fits while two or more columns
            // remain. For width 84 and a line of 81, " _" gives 83 and then a single space gives
            // 84.
            while (line.length() < width) {
                if (line.length() == width - 1) {
                    line += " ";
                    break;
                }
                String space = getSpace();
                if (space.length() + line.length() <= width) {
                    line += space;
                }
            }
            result.add(line);
        }
        return result;
    }

    private String getSpace() {
        // nextInt(5) yields 0 to 4, so every draw maps to a piece made of one space followed by
        // one to five underscores.
        int number = random.nextInt(5);
        switch (number) {
            case 0:
                return " _";
            case 1:
                return " __";
            case 2:
                return " ___";
            case 3:
                return " ____";
            case 4:
                return " _____";
        }
        throw new IllegalStateException("no space exist for number: " + number);
    }


    private void write(final String filePath, final List<String> lines) throws IOException {
        File file = new File(filePath);
        // Any existing output file is removed first, since createNewFile returns false, and so
        // triggers the exception below, when the file still exists.
        file.delete();
        if (!file.createNewFile()) {
            throw new IOException("cannot create file: " + filePath);
        }
        PrintWriter writer = new PrintWriter(filePath);
        for (String line : lines) {
            writer.write(line + "\n");
        }
        writer.close();
    }


    private List<String> read(final String resource) throws IOException {
        InputStream stream = new FileInputStream(resource);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        List<String> lines = new ArrayList<>();
        String line = "";
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        reader.close();
        return lines;
    }


    private String toText(final List<String> lines) {
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line).append("\n");
        }
        return builder.toString();
    }
}
