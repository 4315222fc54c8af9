/*
 * Rejects a generation when a blank word directly follows one of a few short words, so none of
 * them may end a run of text before a space or line break. A final word with no blank after it is
 * never checked.
 */
package net.dalnonor.text.domain.rule;

import java.util.Arrays;
import java.util.List;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.generation.Word;

public class IllegalEndingFragmentRule extends AbstractRule {

	private static final List<String> WORDS = Arrays.asList("an", "if", "i", "we", "as", "the");

	@Override
	public Result accept(final Generation generation){
		final List<Word> words = generation.getWords();
		for (int index = 0; index < words.size(); index++){
			final Word word = words.get(index);
			// index > 0 skips a leading blank, which has no word before it.
			if (this.isBlank(word) && index > 0){
				final Word previous = words.get(index - 1);
				// Exact, case-sensitive match on the previous word's text.
				if (WORDS.contains(previous.getWord())){
					LOGGER.trace("[illegal ending fragment] word: " + previous.getWord());
					return new Result(0);
				}
			}
		}
		return Result.ACCEPTED;
	}

	@Override
	public String getName() {
		return "Illegal Ending Fragment";
	}

}
