package dev.soldevel.mathimations;

import architectury_inject_mathimations_common_63c6b6bf36d941e794ca83a90aca3afe_6c4d2b6a87687af1a36c9d205ed10a4118a3268de2733e2876a2a99bcb608722mathimations1211020ALPHAdevjar.PlatformMethods;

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
