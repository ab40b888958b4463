/*
 * Holds the mod id and the logger named after it that the library logs through; init writes one
 * start-up line naming the platform target that PlatformMethods reports. A null part appends as
 * "null".
 */
package dev.soldevel.mathimations;

import dev.soldevel.mathimations.fabric.PlatformMethods;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MathimationsLib {
	public static final String MOD_ID = "mathimations";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static void init() {
		LOGGER.info("Mathimations initialised on {}", PlatformMethods.getCurrentTarget());
	}

	/**
	 * Joins the parts with no separator and logs them as one warning.
	 */
	public static void internalWarn(Object... parts) {
		StringBuilder message = new StringBuilder();
		for (Object part : parts) {
			message.append(part);
		}
		LOGGER.warn(message.toString());
	}
}
