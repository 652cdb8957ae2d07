// Stand-in for the host's class of this name: where scripts hand in their actions, which it logs and applies.
package com.blamejared.crafttweaker.api;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.blamejared.crafttweaker.api.action.base.IAction;

public final class CraftTweakerAPI {
	private static final Logger LOGGER = LoggerFactory.getLogger("CraftTweaker");
	/** The actions applied so far, in order. */
	public static final List<IAction> applied = new ArrayList<>();

	private CraftTweakerAPI() {
	}

	public static void apply(IAction action) {
		LOGGER.info("[{}] {}", action.systemName(), action.describe());
		action.apply();
		applied.add(action);
	}
}
