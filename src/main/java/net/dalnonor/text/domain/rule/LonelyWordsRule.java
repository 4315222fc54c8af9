/*
 * Rejects a generation when a word standing alone between blanks, or last after a blank, is one of
 * a fixed set of short words. getLonelyNotEmptyWords finds those words with a three-word window
 * plus a check of the final pair, and accept looks each one up in the list.
 */
package net.dalnonor.text.domain.rule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalnonor.text.domain.generation.Generation;
import net.dalnonor.text.domain.generation.Word;

public class LonelyWordsRule extends AbstractRule {

	private static final List<String> WORDS = Arrays.asList("de", "ut", "en", "inte", "små", "är", "i", "på", "det", "a", "an", "it", "the", "if", "you", "to", "i");

	@Override
	public Result accept(final Generation generation) {
		final List<Word> words = this.getLonelyNotEmptyWords(generation.getWords());
		for (final Word word : words){
			if (WORDS.contains(word.getWord())){
				LOGGER.trace("[lonely word rule] contains word: " + word.getWord() + " (lonely word: " + words + ")");
				return new Result(0);
			}
		}
		return Result.ACCEPTED;
	}

	@Override
	public String getName() {
		return "Lonely Words Rule";
	}

	// collects non-blank words surrounded by blanks, including a trailing one after a blank
	protected List<Word> getLonelyNotEmptyWords(final List<Word> words){
		final List<Word> subset = new ArrayList<Word>();
		// Window of three: for space, "de", space, "x" the step at 0 adds "de"; lists shorter than
		// three skip the loop, and a first word with no blank before it is never collected.
		for (int index = 0; index < (words.size() - 2); index++){
			final Word first = words.get(index);
			final Word second = words.get(index + 1);
			final Word third = words.get(index + 2);
			if (this.isBlank(first) && !this.isBlank(second) && this.isBlank(third))
				subset.add(second);
		}
		// Needs at least two words; for space, "x" it adds "x", while a one-word list gives -1
		// here and is skipped.
		if ((words.size() - 2) >= 0){
			final Word previous = words.get(words.size() - 2);
			final Word last = words.get(words.size() - 1);
			if (this.isBlank(previous) && !this.isBlank(last))
				subset.add(last);
		}
		return subset;
	}
}
