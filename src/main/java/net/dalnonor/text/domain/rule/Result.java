/*
 * Outcome of a rule check: ACCEPTED holds -1, and every rejection holds a non-negative index.
 * Equality and hash use only the index, so rejections at the same index from different rules are
 * equal.
 */
package net.dalnonor.text.domain.rule;

import org.apache.commons.lang3.Validate;

public class Result {

	public final static Result ACCEPTED = new Result();

	private final int index;

	private Result(){
		this.index = -1;
	}

	public Result(final int index){
		Validate.isTrue(index >= 0, "index must be equal to or greater than zero");
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

	public boolean hasIndex(){
		// False for ACCEPTED and also for index 0, so a rejection at 0 carries no usable position.
		return this.index > 0;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof Result)) return false;
		final Result result = (Result)o;
		return this.index == result.index;
	}

	@Override
	public int hashCode(){
		return this.index;
	}

}
