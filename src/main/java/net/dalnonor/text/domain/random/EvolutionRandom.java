/*
 * Source of random numbers that can be rerolled onto another named sequence, report that
 * sequence's name and link, and copy itself.
 */
package net.dalnonor.text.domain.random;

public interface EvolutionRandom {

	public void roll();

	public String getSequenceName();

	public String getSequenceLink();

	public int nextInt(int max);

	public float nextFloat();

	public EvolutionRandom duplicate();

}
