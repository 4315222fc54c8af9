/*
 * Serves GET /text/{language} as JSON, advancing a per-session text evolution by a batch of
 * generations on each call. The session holds the last generation returned; when it has none, or
 * the restart parameter is present with any value, a new evolution is started for the upper-cased
 * language name. The Evolver then produces prefetch generations in order, each built from the
 * previous one, and the last is written back to the session so the next request resumes from it.
 * The results are converted to GenerationDTOs for the response.
 */
package net.dalnonor.text.interfaces.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import net.dalnonor.AbstractResource;
import net.dalnonor.text.domain.EvolutionService;
import net.dalnonor.text.domain.Language;
import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.interfaces.transport.GenerationDTO;

@Path("/text")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class TextResource extends AbstractResource {

    private static final int GENERATION_START_INDEX = 200;
    private static final int PRE_FETCH_SIZE = 100;

    private final EvolutionService service;

    public TextResource(EvolutionService service) {
        this.service = service;
    }

    @GET
    @Path("/{language}")
    public List<GenerationDTO> text(@Context HttpServletRequest context, @PathParam("language") String language,
                                 @QueryParam("prefetch") Integer prefetchParam,
                                 @QueryParam("restart") Integer restartParam) throws IOException {

        long start = System.currentTimeMillis();
        HttpSession session = context.getSession(true);
        boolean restart = restartParam != null;
        // A missing prefetch defaults to 100, and given values are clamped into 1..100, so 0
        // becomes 1 and 500 becomes 100.
        int prefetch = prefetchParam == null ? PRE_FETCH_SIZE : Math.max(1, Math.min(prefetchParam, PRE_FETCH_SIZE));

        if (!hasEvolution(session) || restart) {
            // Language.valueOf throws IllegalArgumentException when the upper-cased name matches
            // no constant.
            storeEvolution(session, service.startEvolution(Language.valueOf(language.toUpperCase()), GENERATION_START_INDEX));
            LOGGER.info("[" + context.getRemoteAddr() + "] evolution started; language: " + language);
        }

        Generation generation = getEvolution(session);
        List<Generation> generations = new Evolver(generation, prefetch).evolve();

        // The list is never empty because prefetch is at least 1, so its last element always
        // exists.
        storeEvolution(session, generations.get(generations.size() - 1));
        LOGGER.info("[" + context.getRemoteAddr() + "] {" + (System.currentTimeMillis() - start) + "} " + (restart ? "(restarted) " : "") + "fetched " + generations.size() + " generations (" + language + ")");
        return asTransport(generations);
    }

    private class Evolver {

        private final Generation start;
        private final int size;

        private Evolver(Generation start, int size) {
            this.start = start;
            this.size = size;
        }

        public List<Generation> evolve() {
            Generation generation = start;
            List<Generation> generations = new ArrayList<>();

            for (int index = 0; index < size; index++) {
                // Each result seeds the next call, so the list is a chain that begins after start
                // itself.
                generations.add(generation = evolve(generation));
            }

            return generations;
        }

        /**
         * Only a generation that reports progress is returned, and the intermediate ones are
         * dropped, reaching neither the client nor the session.
         */
        private Generation evolve(Generation start) {
            Generation generation = start;

            // keep evolving until a generation makes progress
            while (!(generation = generation.evolve()).isProgress()) ;

            return generation;
        }
    }


    private List<GenerationDTO> asTransport(List<Generation> generations) {
        List<GenerationDTO> transports = new ArrayList<>();
        for (Generation generation : generations) {
            transports.add(new GenerationDTO(generation));
        }
        return transports;
    }
}
