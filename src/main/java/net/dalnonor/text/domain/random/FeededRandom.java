/*
 * Random number source that reseeds itself from named seed sequences. roll uses a separate
 * generator to pick a sequence other than the current one, then seeds the inherited
 * java.util.Random with one of that sequence's seeds. Every later nextInt or nextFloat comes from
 * the inherited generator, and the current sequence supplies the name, link and key shown to
 * callers.
 */
package net.dalnonor.text.domain.random;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FeededRandom extends Random implements EvolutionRandom {

	/**
	 * Used only to choose sequences and seeds; roll never reseeds it.
	 */
	private final Random random = RandomNumberFactory.getInstance();
	private final List<Sequence> sequences = new ArrayList<Sequence>();

	private Sequence sequence;

	/**
	 * The current sequence is copied with its seeds, but the listed Sequence objects are shared,
	 * and the inherited generator gets a default seed, so the copy's numbers differ from the
	 * source's until roll is called.
	 */
	public FeededRandom(final FeededRandom random){
		this.sequence = new Sequence(random.sequence);
		this.sequences.addAll(random.sequences);
	}

	public FeededRandom(final Set<Sequence> sequences) {
		this.sequences.addAll(sequences);
		// Seeds at once so the instance is ready; an empty set throws here because nextInt rejects
		// a zero bound.
		this.roll();
	}

	public FeededRandom(final Long seed) {
		// A single sequence holding only the given seed, so the first roll always seeds with it.
		this(new HashSet<Sequence>(Arrays.asList(new Sequence("TIME", "Current Time", "http://localhost/", Arrays.asList(seed)))));
	}

	// picks a sequence other than the current one
	private Sequence random() {
		final List<Sequence> candidates = new ArrayList<Sequence>();
		candidates.addAll(this.sequences);
		// Works on a copy so the stored list keeps every sequence; removal matches by key through
		// Sequence.equals and removes nothing on the first roll, when no sequence is current yet.
		candidates.remove(this.sequence);
		return candidates.get(this.random.nextInt(candidates.size()));
	}

	@Override
	public synchronized void roll() {
		this.sequence = this.random();
		this.setSeed(this.sequence.random());
	}

	@Override
	public String getSequenceName() {
		return this.sequence.getName();
	}

	@Override
	public String getSequenceLink() {
		return this.sequence.getLink();
	}

	@Override
	public int nextInt(final int max) {
		return super.nextInt(max);
	}

	@Override
	public EvolutionRandom duplicate() {
		return new FeededRandom(this);
	}

	@Override
	public String toString(){
		return "Feed (current sequence: " + this.sequence.getKey() + ")";
	}

}
