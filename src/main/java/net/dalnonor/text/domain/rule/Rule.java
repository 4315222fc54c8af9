/*
 * Check applied to a generation, giving a Result and a display name.
 */
package net.dalnonor.text.domain.rule;

import java.io.Serializable;

import net.dalnonor.text.domain.generation.Generation;

public interface Rule extends Serializable {

	public Result accept(Generation generation);

	public String getName();

}
