/*
 * Checks that TimingUtils.animationWindow gives each 10-unit chunk one window of length 1, with
 * progress in [0, 1) inside it and 0 outside. It also checks that TriGeoUtils maps sine and cosine
 * onto [2, 4] over a period of 1000.
 */
package dev.soldevel.mathimations.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UtilsTest {
	/**
	 * Start of the one window found in [from, from + maxInterval), sampled every 0.01.
	 */
	private static float windowStart(float from) {
		float start = -1;
		int samples = 0;
		for (int i = 0; i < 1000; i++) {
			float t = from + i * 0.01f;
			float progress = TimingUtils.animationWindow(t, 1f, 5f, 10f);
			assertTrue(progress >= 0f && progress < 1f);
			if (progress > 0f) {
				samples++;
				if (start < 0) start = t;
			}
		}
		// The 1000 samples, spaced 0.01 apart, cover one chunk, so a window of length 1 gives
		// about 100 positive samples, give or take its edges.
		assertEquals(100, samples, 2);
		return start - from;
	}

	@Test
	void animationWindowRunsOnceAChunkAtAVaryingTime() {
		assertEquals(0.5f, TimingUtils.animationWindow(4.5f, 1f, 5f, 10f), 1e-5f);
		assertEquals(0f, TimingUtils.animationWindow(5f, 1f, 5f, 10f));
		assertEquals(4f, windowStart(0f), 0.02f);
		float second = windowStart(10f);
		assertTrue(second >= 4f && second <= 9f);
		assertNotEquals(4f, second, 0.05f);
	}

	@Test
	void sineAndCosineMapOntoTheRange() {
		// Sine starts mid-range at 3 and reaches the top, 4, a quarter period in, at 250; cosine
		// starts at 4 and reaches 2 at half the period, 500.
		assertEquals(3f, TriGeoUtils.sinValue(0, 2, 4, 1000), 1e-5f);
		assertEquals(4f, TriGeoUtils.sinValue(250, 2, 4, 1000), 1e-5f);
		assertEquals(4f, TriGeoUtils.cosValue(0, 2, 4, 1000), 1e-5f);
		assertEquals(2f, TriGeoUtils.cosValue(500, 2, 4, 1000), 1e-5f);
	}
}
