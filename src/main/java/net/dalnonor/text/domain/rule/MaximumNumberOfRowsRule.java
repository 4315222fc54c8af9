/*
 * Rejects a generation once it holds too many line breaks, counting them as they appear.
 */
package net.dalnonor.text.domain.rule;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.generation.Word;

public class MaximumNumberOfRowsRule extends AbstractRule {

	private final int maximumNumberOfRows;

	public MaximumNumberOfRowsRule(final int maximumNumberOfRows){
		this.maximumNumberOfRows = maximumNumberOfRows;
	}

	@Override
	public Result accept(final Generation generation) {
		int lineBreaks = 0;
		for (final Word word : generation.getWords()){
			lineBreaks += (word.isLineBreak() ? 1 : 0);
			// Up to maximum + 1 breaks are allowed; with a maximum of 3, the fifth line break
			// triggers rejection.
			if (lineBreaks > (this.maximumNumberOfRows + 1))
				return new Result(0);
		}
		return Result.ACCEPTED;
	}

	@Override
	public String getName() {
		return "Maximum Number Of Rows";
	}

}
