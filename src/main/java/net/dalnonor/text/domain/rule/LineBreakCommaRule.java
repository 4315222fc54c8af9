/*
 * Rejects a generation where a comma word comes directly after a line break, reporting the comma's
 * index.
 */
package net.dalnonor.text.domain.rule;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.generation.Word;

public class LineBreakCommaRule extends AbstractRule {

	@Override
	public Result accept(final Generation generation) {
		boolean lineBreak = false;
		for (final Word word : generation.getWords()){
			if (lineBreak && ",".equals(word.getWord()))
				return new Result(word.getIndex());
			// Holds only whether the word just before the next one was a line break.
			lineBreak = word.isLineBreak();
		}
		return Result.ACCEPTED;
	}

	@Override
	public String getName() {
		return "Line Break followed by Comma";
	}

}
