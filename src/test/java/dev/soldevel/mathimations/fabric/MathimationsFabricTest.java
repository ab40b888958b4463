/*
 * Boots the mod through StandInLoader with the example game, then checks what it prints: the init
 * line, the model's part paths, and leg pitches that swing in opposite directions when walking and
 * stay at zero when still.
 */
package dev.soldevel.mathimations.fabric;

import static org.junit.jupiter.api.Assertions.*;

import dev.soldevel.mathimations.Fixtures;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.StandInLoader;

import org.junit.jupiter.api.Test;

class MathimationsFabricTest {
	/**
	 * Captures the left and right leg pitches that the example prints each frame with three
	 * decimals.
	 */
	private static final Pattern LEGS = Pattern.compile("left_leg=(-?[\\d.]+) body/right_leg=(-?[\\d.]+)");

	/**
	 * Runs the example through the stand-in loader and returns what it printed and logged.
	 */
	private static String runExample(String speed) throws Throwable {
		return Fixtures.printedBy(() -> StandInLoader.main(new String[] {"example.ExampleGame", speed, "8"}));
	}

	@Test
	void theLoaderStartsTheModAndTheExampleWalksItsLegs() throws Throwable {
		String walking = runExample("0.5");
		assertTrue(walking.contains("Mathimations initialised on fabric"), walking);
		assertTrue(walking.contains("model parts: [body, body/left_leg, body/right_leg]"), walking);
		Matcher legs = LEGS.matcher(walking);
		float largest = 0;
		while (legs.find()) {
			float left = Float.parseFloat(legs.group(1));
			assertEquals(-left, Float.parseFloat(legs.group(2)), 1e-3f);
			largest = Math.max(largest, Math.abs(left));
		}
		// At speed 0.5, at least one frame must pass 0.1, so the legs really move.
		assertTrue(largest > 0.1f, walking);

		String still = runExample("0");
		// split gives one more piece than there are matches, so the subtraction counts 8 frames
		// with both legs at 0.000.
		assertEquals(8, still.split("left_leg=0.000 body/right_leg=0.000").length - 1, still);
	}
}
