/*
 * Rejects a generation whose text contains any of a fixed list of word pairs. The check is a
 * case-sensitive substring search over the whole text, so a pair also matches when it sits inside
 * longer words.
 */
package net.dalnonor.text.domain.rule;

import java.util.Arrays;
import java.util.List;

import net.dalnonor.text.domain.generation.Generation;

public class ConsecutiveWordsRule extends AbstractRule {

	private static final List<String> CHAINS = Arrays.asList("sing have", "intervals times", "them afterwards", "which the", "happens i ",
			"he even pace", "det hur", "strök drakens", "valet böcker", "är tog", "förklara geologiska", "kulörer varje", "slog existera", 
			"av sig", "stadens ny", "under sjunga", "spelar mot", "ut är", "triggad mellan", "framträder veta", "veta bekanta", "ut att");

	@Override
	public Result accept(final Generation generation) {
		final String text = generation.toText();
		for (final String chain : CHAINS)
			if (text.contains(chain))
				return new Result(0);
		return Result.ACCEPTED;
	}

	@Override
	public String getName() {
		return "Consecutive Words Rule";
	}

}
