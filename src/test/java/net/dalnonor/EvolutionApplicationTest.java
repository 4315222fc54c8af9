/*
 * Starts the whole application once for the test class, with the audio path overridden to a
 * temporary directory that holds one file per drone fragment key, each file containing its own
 * key. Most tests then call the HTTP endpoints through the Dropwizard test client. The text test
 * carries the JSESSIONID cookie across calls to show that generations continue or restart within a
 * session. The drone test fetches a track key, streams it back and checks that the stream refuses
 * names outside the audio directory. Other tests hit the admin health check and the CORS filter,
 * and call a resource directly with a session that stores nothing.
 */
package net.dalnonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.dropwizard.testing.ConfigOverride;
import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import net.dalnonor.drone.infrastructure.Fragments;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(DropwizardExtensionsSupport.class)
class EvolutionApplicationTest {

  /**
   * Static initialisers run in textual order, so AUDIO must be declared before APP: the config
   * override reads AUDIO.toString(), and a null AUDIO would fail class initialisation.
   */
  private static final Path AUDIO = audio();

  /**
   * Because the field is static, DropwizardExtensionsSupport starts the application before the
   * first test and stops it after the last, so every test shares one running server and one audio
   * directory.
   */
  private static final DropwizardAppExtension<EvolutionConfiguration> APP = new DropwizardAppExtension<>(
          EvolutionApplication.class, "config.yml",
          ConfigOverride.config("audio.path", AUDIO.toString()));

  /**
   * A static field initialiser cannot throw checked exceptions, so any IOException from building
   * the fragment directory is rethrown unchecked and fails class loading.
   */
  private static Path audio() {
    try {
      return Fragments.directory(true);
    } catch (Exception exception) {
      throw new IllegalStateException(exception);
    }
  }

  /**
   * Builds each request from the port the running application actually bound, instead of assuming
   * a fixed one.
   */
  private WebTarget target(String path) {
    return APP.client().target("http://localhost:" + APP.getLocalPort()).path(path);
  }

  /**
   * The status is asserted before the body is read, so an error response fails with its code
   * instead of with a deserialisation error.
   */
  private static List<Map<String, Object>> generations(Response response) {
    assertEquals(200, response.getStatus());
    return response.readEntity(new GenericType<List<Map<String, Object>>>() { });
  }

  /**
   * JSON numbers may come back as Integer or Long depending on their size, so the value is read
   * through Number.
   */
  private static long number(Map<String, Object> generation) {
    return ((Number) generation.get("number")).longValue();
  }

  @Test
  void textEvolvesWithinTheSessionAndRestarts() {
    // The first request sends no cookie, so the server opens a new session, and its JSESSIONID
    // cookie is kept for the calls below.
    Response first = target("text/english").queryParam("prefetch", 30).request().get();
    NewCookie session = first.getCookies().get("JSESSIONID");
    List<Map<String, Object>> started = generations(first);
    assertEquals(30, started.size());
    Map<String, Object> last = started.get(29);
    assertTrue(number(last) > number(started.get(0)));
    assertFalse(((List<?>) last.get("words")).isEmpty());
    assertTrue(last.containsKey("sequenceName") && last.containsKey("removed"));

    // Sending the same cookie must continue from the stored generation, so the next number is
    // higher than the last of the thirty.
    List<Map<String, Object>> continued = generations(target("text/english").queryParam("prefetch", 1)
            .request().cookie(session).get());
    assertTrue(number(continued.get(0)) > number(last));

    // With restart=1 on the same session a fresh evolution begins, so its number falls below the
    // earlier last one.
    List<Map<String, Object>> restarted = generations(target("text/english").queryParam("prefetch", 1)
            .queryParam("restart", 1).request().cookie(session).get());
    assertTrue(number(restarted.get(0)) < number(last));

    // Without prefetch the server returns 100 generations, and prefetch=101 is also answered with
    // 100. An unknown language gives a 500.
    assertEquals(100, generations(target("text/swedish").request().get()).size());
    assertEquals(100, generations(target("text/english").queryParam("prefetch", 101).request().get()).size());
    assertEquals(500, target("text/klingon").request().get().getStatus());
  }

  @Test
  void droneOffersTracksAndStreamsTheirFiles() throws Exception {
    // The key arrives URL-encoded: fragment files sit in subdirectories, so the slash shows as
    // %2F.
    Map<String, Object> track = target("drone/next").request().get(new GenericType<Map<String, Object>>() { });
    String key = (String) track.get("key");
    assertTrue(key.contains("%2F"));
    assertEquals(60, track.get("lengthInSeconds"));
    assertTrue(((String) track.get("description")).contains("fragment offset"));

    // Passing the key as current-cache excludes it, so a different track must be offered.
    Map<String, Object> other = target("drone/next").queryParam("current-cache", key).request()
            .get(new GenericType<Map<String, Object>>() { });
    assertNotEquals(key, other.get("key"));

    // Fragments wrote each file's own decoded key as its content, so the streamed body equals the
    // decoded key.
    String name = URLDecoder.decode(key, "UTF-8");
    assertEquals(name, target("drone/stream/" + key).request().get(String.class));

    // The secret file sits beside the audio directory, not inside it, and the encoded ../ must
    // yield neither a 200 nor its content.
    Files.write(AUDIO.resolveSibling("secret.txt"), "secret".getBytes(StandardCharsets.UTF_8));
    Response outside = target("drone/stream/..%2Fsecret.txt").request().get();
    assertNotEquals(200, outside.getStatus());
    assertFalse(outside.readEntity(String.class).contains("secret"));

    // A reset answers 204 No Content.
    assertEquals(204, target("drone/reset").request().post(Entity.json("")).getStatus());
  }

  @Test
  void healthCheckReadsATrack() {
    // The health check is served on the admin port, not the application port, as a JSON map keyed
    // by check name.
    Response response = APP.client().target("http://localhost:" + APP.getAdminPort() + "/healthcheck").request().get();
    assertEquals(200, response.getStatus());
    Map<String, Map<String, Object>> checks = response.readEntity(new GenericType<Map<String, Map<String, Object>>>() { });
    assertEquals(true, checks.get("file-system-repository").get("healthy"));
  }

  @Test
  void corsAllowsTheConfiguredOriginWithCredentials() {
    // The configured origin is echoed back along with permission for credentials, while any other
    // origin gets no allow-origin header.
    Response allowed = target("drone/next").request().header("Origin", "http://localhost:8000").get();
    assertEquals("http://localhost:8000", allowed.getHeaderString("Access-Control-Allow-Origin"));
    assertEquals("true", allowed.getHeaderString("Access-Control-Allow-Credentials"));

    Response other = target("drone/next").request().header("Origin", "http://elsewhere.test").get();
    assertNull(other.getHeaderString("Access-Control-Allow-Origin"));
  }

  @Test
  void resourceWithoutStoredGenerationFailsNamingTheSession() {
    // The dynamic proxy answers getId with "s-1" and every other method with null, so the session
    // holds no stored generation.
    HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {HttpSession.class}, (proxy, method, args) -> "getId".equals(method.getName()) ? "s-1" : null);
    // The anonymous subclass overrides nothing, so the real getEvolution runs, and it must throw
    // with the session id in the message.
    AbstractResource resource = new AbstractResource() { };
    IllegalArgumentException exception = assertThrows(IllegalArgumentException.class, () -> resource.getEvolution(session));
    assertTrue(exception.getMessage().contains("s-1"));
  }
}
