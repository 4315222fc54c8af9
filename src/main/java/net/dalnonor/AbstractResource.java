/*
 * Base for web resources: it keeps each client's text generation in the HTTP session under one
 * fixed attribute key, and gives subclasses a shared logger. Callers check hasEvolution before
 * calling getEvolution, or getEvolution fails.
 */
package net.dalnonor;

import javax.servlet.http.HttpSession;

import net.dalnonor.text.domain.generation.Generation;

import org.apache.commons.lang3.Validate;
import org.apache.log4j.Logger;

public abstract class AbstractResource {

  protected static final Logger LOGGER = Logger.getLogger("net.dalnonor");

  public static final String SESSION_KEY_CURRENT_GENERATION = "current-generation";

  public boolean hasEvolution(HttpSession session) {
    return session.getAttribute(SESSION_KEY_CURRENT_GENERATION) != null;
  }

  public void storeEvolution(HttpSession session, Generation generation) {
    session.setAttribute(SESSION_KEY_CURRENT_GENERATION, generation);
  }

  public Generation getEvolution(HttpSession session) {
    // Validate.isTrue throws IllegalArgumentException, with the session id in its message, when
    // nothing is stored; no null is returned.
    Validate.isTrue(hasEvolution(session), "missing evolution for session; id: " + session.getId());
    return (Generation) session.getAttribute(SESSION_KEY_CURRENT_GENERATION);
  }
}
