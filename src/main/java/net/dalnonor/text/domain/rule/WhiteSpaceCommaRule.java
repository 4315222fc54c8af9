/*
 * Rejects a generation where a comma word comes directly after a whitespace word, reporting the
 * comma's index.
 */
package net.dalnonor.text.domain.rule;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.generation.Word;

public class WhiteSpaceCommaRule extends AbstractRule {

	@Override
	public Result accept(final Generation generation) {
		boolean whiteSpace = false;
		for (final Word word : generation.getWords()){
			if (whiteSpace && ",".equals(word.getWord()))
				return new Result(word.getIndex());
			// Holds only whether the word just before the next one was whitespace.
			whiteSpace = word.isWhiteSpace();
		}
		return Result.ACCEPTED;
	}

	@Override
	public String getName() {
		return "White Space followed by Comma";
	}

}
