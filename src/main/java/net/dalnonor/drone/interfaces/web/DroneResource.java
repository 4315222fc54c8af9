/*
 * JSON endpoints under /drone. They pick the next track while skipping keys the client already
 * holds, reset the track service, and stream a track's bytes by key. Each request logs the
 * caller's remote address through the logger shared from AbstractResource.
 */
package net.dalnonor.drone.interfaces.web;

import com.codahale.metrics.annotation.Timed;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.StreamingOutput;

import net.dalnonor.AbstractResource;
import net.dalnonor.drone.domain.DroneService;
import net.dalnonor.drone.interfaces.transport.TrackDTO;

import org.apache.commons.lang3.Validate;

@Path("/drone")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class DroneResource extends AbstractResource {

  private DroneService service;

  public DroneResource(DroneService service) {
    this.service = service;
  }

  @GET
  @Path("/next")
  public TrackDTO next(@Context HttpServletRequest context, @QueryParam("current-cache") Set<String> cache) {
    LOGGER.info("[" + context.getRemoteAddr() + "] next track; current: " + cache);
    return new TrackDTO(service.next(cache));
  }

  @POST
  @Path("/reset")
  @Deprecated
  public void reset(@Context HttpServletRequest context) {
    LOGGER.info("[" + context.getRemoteAddr() + "] reset drone service");
    service.reset();
  }

  @GET
  @Path("/stream/{key}")
  @Timed
  public StreamingOutput stream(@Context HttpServletRequest context, @PathParam("key") final String key) {
    // Checked before any response is written: a null key fails with NullPointerException, an empty
    // one with IllegalArgumentException.
    Validate.notEmpty(key, "missing parameter: key");
    LOGGER.info("[" + context.getRemoteAddr() + "] streamed track \'" + key + "\'");
    // The bytes are read only when the framework writes the response, and any failure at that
    // point is wrapped in WebApplicationException. JAX-RS decodes the path parameter, so content
    // receives the unencoded key, the same form the health check passes after URLDecoder.
    return outputStream -> {
        try {
          byte[] bytes = service.content(key);
          outputStream.write(bytes);
        } catch (Exception e) {
          throw new WebApplicationException(e);
        }
    };
  }
}
