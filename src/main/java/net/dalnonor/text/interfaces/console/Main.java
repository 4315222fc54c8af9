/*
 * Starts a Swedish evolution run and prints the first generation. It then loops forever, printing
 * each evolved generation before blocking on System.in.read for one byte. Each byte typed,
 * including the Enter key, releases the next step, and only ending the process stops the loop.
 */
package net.dalnonor.text.interfaces.console;

import java.io.IOException;

import net.dalnonor.text.domain.EvolutionService;
import net.dalnonor.text.domain.Language;
import net.dalnonor.text.domain.RandomService;
import net.dalnonor.text.domain.generation.Generation;

import org.apache.log4j.Logger;

/**
 * Main creates a simple console interface for the service.
 */
public class Main {

    protected static final Logger LOGGER = Logger.getLogger("net.dalnonor.text");


    public static void main(String[] args) throws IOException {
        LOGGER.info("Evolution; Text Console Interface");
        RandomService random = new RandomService();
        EvolutionService service = new EvolutionService(random);
        Generation generation = service.startEvolution(Language.SWEDISH, 0);
        System.out.println(generation);
        while (true) {
            generation = generation.evolve();
            System.out.println(generation);
            System.in.read();
        }
    }

}
