/*
 * Fabric entry point that logs a greeting, then initializes MathimationsLib.
 */
package dev.soldevel.mathimations.fabric;

import dev.soldevel.mathimations.MathimationsLib;

import net.fabricmc.api.ModInitializer;

public class MathimationsFabric implements ModInitializer {
	@Override
	public void onInitialize() {
		MathimationsLib.LOGGER.info("Hello, Fabric!");
		MathimationsLib.init();
	}
}
