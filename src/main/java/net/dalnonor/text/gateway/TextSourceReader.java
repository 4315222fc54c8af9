/*
 * Reads each given class-path resource through the shared normalisation and adds its text, keyed
 * by resource name and in argument order, to one TextSource built with the EvolutionRandom passed
 * to the constructor.
 */
package net.dalnonor.text.gateway;

import java.io.IOException;

import net.dalnonor.text.domain.TextSource;
import net.dalnonor.text.domain.random.EvolutionRandom;

/**
 * TextSourceReader creates a language specific <code>TextSource</code>.
 */
public class TextSourceReader extends AbstractReader {

    private final EvolutionRandom random;


    public TextSourceReader(final EvolutionRandom random) {
        this.random = random;
    }


    public TextSource read(final String... resources) throws IOException {
        TextSource source = new TextSource(random);
        for (String resource : resources) {
            source.addText(resource, readFileFromClassPath(resource));
            LOGGER.info("successfully imported source-text: " + resource);
        }
        return source;
    }

}
