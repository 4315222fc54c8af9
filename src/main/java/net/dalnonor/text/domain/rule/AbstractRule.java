/*
 * Shared base for rules, giving each a logger and a test that treats whitespace and line-break
 * words as blank.
 */
package net.dalnonor.text.domain.rule;

import net.dalnonor.text.domain.generation.Word;

import org.apache.log4j.Logger;

public abstract class AbstractRule implements Rule {

	protected final static Logger LOGGER = Logger.getLogger("net.dalnonor.text");

	protected boolean isBlank(final Word word){
		return word.isWhiteSpace() || word.isLineBreak();
	}

}
