/*
 * Rejects a generation when any row, the text between line breaks, has more characters than the
 * configured maximum.
 */
package net.dalnonor.text.domain.rule;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.generation.Word;

public class MaximumNumberOfCharactersPerRowRule extends AbstractRule {

	private final int maximumNumberOfCharactersPerRow;

	public MaximumNumberOfCharactersPerRowRule(final int maximumNumberOfCharactersPerRow){
		this.maximumNumberOfCharactersPerRow = maximumNumberOfCharactersPerRow;
	}

	@Override
	public Result accept(final Generation generation) {
		int counter = 0;
		for (final Word word : generation.getWords()){
			// The break's own length is added but then discarded by the reset, so it never counts
			// toward a row.
			counter += word.getWord().length();
			if (word.isLineBreak()){
				counter = 0;
				continue;
			}
			// With a maximum of 10, "hello", " ", "world" reaches 11 on "world" and is rejected
			// with index 0.
			if (counter > this.maximumNumberOfCharactersPerRow)
				return new Result(0);
		}
		return Result.ACCEPTED;
	}

	@Override
	public String getName() {
		return "Maximum Number of Characters Per Row";
	}

}
