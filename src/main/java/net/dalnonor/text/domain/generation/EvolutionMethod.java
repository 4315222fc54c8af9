/*
 * Contract for one evolution step that derives the next generation.
 */
package net.dalnonor.text.domain.generation;

public interface EvolutionMethod {
    Generation evolve(long number, Generation generation);
}
