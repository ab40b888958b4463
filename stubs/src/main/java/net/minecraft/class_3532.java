// Stand-in for the game's math helpers (class_3532), which no registry serves. Not the game's
// code: only the members this project calls.
package net.minecraft;

public class class_3532 {
	/**
	 * Linear interpolation: start at delta 0, end at delta 1.
	 */
	public static float method_16439(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static float method_15362(float value) {
		return (float) Math.cos(value);
	}
}
