/*
 * Starts the web service. It builds one RandomService and shares it between the text-evolution
 * service and the file-system drone repository. The drone service and the health check both wrap
 * that same repository instance. It then registers CORS, sessions, the health check and the two
 * JSON resources with the server. The services load their resources in their constructors, so a
 * RuntimeException from either one stops startup before anything is registered.
 */
package net.dalnonor;

import io.dropwizard.Application;
import io.dropwizard.setup.Environment;

import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.FilterRegistration;

import net.dalnonor.drone.domain.DroneService;
import net.dalnonor.drone.infrastructure.DroneRepositoryFS;
import net.dalnonor.drone.infrastructure.RepositoryHealthCheck;
import net.dalnonor.drone.interfaces.web.DroneResource;
import net.dalnonor.text.domain.EvolutionService;
import net.dalnonor.text.domain.RandomService;
import net.dalnonor.text.interfaces.web.TextResource;

import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.servlets.CrossOriginFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvolutionApplication extends Application<EvolutionConfiguration> {

  private final Logger logger = LoggerFactory.getLogger(getClass());

  /**
   * Hands the command-line arguments to the framework, which parses the command and configuration
   * file and then calls run.
   */
  public static void main(String[] args) throws Exception {
    new EvolutionApplication().run(args);
  }

  @Override
  public void run(EvolutionConfiguration configuration,
                  Environment environment) throws Exception {

    logger.info("***************************************************************************************");
    logger.info("**                                                                                   **");
    logger.info("** \"EVOLUTION\" - FINAL VERSION.                                                      **");
    logger.info("**  backend component build to run stand-alone or on amazon aws.                     **");
    logger.info("**                                                                                   **");
    logger.info("** (C)opyright 2014/15, Pelle Sandin (pes@mail.example)                              **");
    logger.info("**                                                                                   **");
    logger.info("**                                                                                   **");
    logger.info("***************************************************************************************");

    final RandomService randomService = new RandomService();

    final EvolutionService evolutionService = new EvolutionService(randomService);
    // configuration.path() is the directory the repository reads tracks from. It is null when the
    // audio map has no path entry.
    final DroneRepositoryFS droneRepository = new DroneRepositoryFS(randomService, configuration.path());

    final DroneService droneService = new DroneService(droneRepository);

    // cross-origin resource sharing support
    final FilterRegistration.Dynamic cors = environment.servlets().addFilter("CORS", CrossOriginFilter.class);
    // Only the configured origin value is allowed. Because credentials are allowed as well,
    // browsers send cookies cross-origin, and the session that holds the current generation
    // depends on them.
    cors.setInitParameter("allowedOrigins", configuration.allowAccessOrigin());
    cors.setInitParameter("allowedHeaders", "Content-Type,Authorization,X-Requested-With,Content-Length,Accept,Origin");
    cors.setInitParameter("allowedMethods", "GET,PUT,POST,DELETE,OPTIONS");
    // Browsers may cache preflight answers for 5184000 seconds, which is 60 days (5184000 /
    // 86400).
    cors.setInitParameter("preflightMaxAge", "5184000");
    cors.setInitParameter("allowCredentials", "true");
    // Covers every dispatcher type and every path; true maps it after any filter mappings already
    // declared.
    cors.addMappingForUrlPatterns(EnumSet.allOf(DispatcherType.class), true, "/*");

    // Without a session handler no HttpSession is available, and AbstractResource could not keep a
    // generation per client.
    environment.servlets().setSessionHandler(new SessionHandler());
    environment.healthChecks().register("file-system-repository", new RepositoryHealthCheck(droneRepository));
    environment.jersey().register(new DroneResource(droneService));
    environment.jersey().register(new TextResource(evolutionService));

    logger.info("[cors] allow origin: " + configuration.allowAccessOrigin());
    logger.info("successfully started.");
  }

}
