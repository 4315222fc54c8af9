/*
 * Rejects a generation when a word's text equals the word right before it, reporting the repeat's
 * index. Repeated spaces or line breaks are allowed.
 */
package net.dalnonor.text.domain.rule;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.generation.Word;

public class SameConsecutiveWordsRule extends AbstractRule {

	@Override
	public Result accept(final Generation generation) {
		Word previous = null;
		for (final Word word : generation.getWords()){
			// The blank checks need only the current word, since equal text makes both words
			// alike.
			if ((previous != null) && word.getWord().equals(previous.getWord()) && !word.isLineBreak() && !word.isWhiteSpace())
				return new Result(word.getIndex());
			previous = word;
		}
		return Result.ACCEPTED;
	}

	@Override
	public String getName() {
		return "Same Consecutive Word Rule";
	}

}
