/*
 * Named list of candidate seeds, identified by its key. random returns one stored seed chosen by
 * its own generator, and add grows the list. Equality and hashing use only the key, so two
 * sequences with the same key but different names, links or seeds count as equal, for example in a
 * HashSet or when removed from a list.
 */
package net.dalnonor.text.domain.random;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Sequence implements Serializable {

	private final List<Long> seeds = new ArrayList<Long>();
	private final Random random = RandomNumberFactory.getInstance();

	private final String key;
	private final String name;
	private final String link;

	public Sequence(final String key, final String name, final String link, final List<Long> seeds) {
		this.key = key;
		this.name = name;
		this.link = link;
		this.seeds.addAll(seeds);
	}

	/**
	 * Seeds go into this instance's own list, so add on the copy leaves the source's seeds
	 * unchanged.
	 */
	protected Sequence(final Sequence sequence) {
		this.key = sequence.key;
		this.name = sequence.name;
		this.link = sequence.link;
		this.seeds.addAll(sequence.seeds);
	}

	public void add(final long seed) {
		this.seeds.add(seed);
	}

	public Long random() {
		// An empty list is rejected here, since picking one would need a positive bound for
		// nextInt.
		if (this.seeds.isEmpty())
			throw new IllegalStateException("no seeds available");
		return this.seeds.get(this.random.nextInt(this.seeds.size()));
	}

	public String getKey() {
		return this.key;
	}

	public String getName() {
		return this.name;
	}

	public String getLink() {
		return this.link;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof Sequence)) return false;
		final Sequence sequence = (Sequence)o;
		// Two null keys are equal; a null key never equals a non-null one.
		return this.key != null ? this.key.equals(sequence.key) : sequence.key == null;
	}

	@Override
	public int hashCode(){
		return this.key != null ? this.key.hashCode() : 0;
	}

}
