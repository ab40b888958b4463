/*
 * Drives one AnimationLayer by hand. The base pose has a body pivot of (0, 4, 0), and two
 * animations pin the body pitch to 1 and to -1, with transition times of 0.5 s and 0.25 s. update
 * advances a running clock and hands the layer a context carrying that frame's delta; play starts
 * an animation at the current time. The tests cover cross-fades, instant animations and fading out
 * on an unknown id.
 */
package dev.soldevel.mathimations.animations;

import static dev.soldevel.mathimations.Fixtures.pitch;
import static org.junit.jupiter.api.Assertions.*;

import dev.soldevel.mathimations.model.Pose;

import java.util.Set;

import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

class AnimationLayerTest {
	private static final Set<String> PARTS = Set.of("ROOT", "body");
	private final class_1309 entity = new class_1309(1);
	private final Pose base = Pose.createDefault(PARTS);
	private final AnimationLayer<class_1309> layer = new AnimationLayer<>(PARTS);
	private double time;

	AnimationLayerTest() {
		base.getPart("body").setPivot(0, 4, 0);
		layer.registerAnimation((short) 1, pitch("body", 1f, 0.5f));
		layer.registerAnimation((short) 2, pitch("body", -1f, 0.25f));
	}

	private Pose update(double delta) {
		time += delta;
		// Each frame builds a fresh context over the same base pose, so the layer must leave that
		// pose unchanged; the last assertion of the first test checks this.
		return layer.update(entity, new AnimationContext(base, new AnimatorContext(delta, time, 0f), 0));
	}

	private boolean play(int id) {
		return layer.playAnimation((short) id, new AnimatorContext(0, time, 0f));
	}

	@Test
	void crossFadeMovesWeightsByTransitionTimeAndTheBasePoseFillsTheRest() {
		assertTrue(play(1));
		// Half of animation 1's 0.5 s fade has passed, so it has weight 0.5 and the base pose
		// (pitch 0) fills the rest, giving pitch 0.5.
		Pose half = update(0.25);
		assertEquals(0.5f, half.getPart("body").getPitch(), 1e-5f);
		assertEquals(4f, half.getPart("body").getPivotY(), 1e-5f);

		// 1 fades out over its own 0.5 s while 2 fades in over 0.25 s, so the weights reach 0.75 + 0.5.
		update(0.25);
		assertTrue(play(2));
		Pose mid = update(0.125);
		// Pitch blends as an angle: the atan2 of the weighted sines over the weighted cosines,
		// with cos(-1) = cos 1. The base pose contributes nothing here.
		double expected = Math.atan2(0.75 * Math.sin(1) + 0.5 * Math.sin(-1), 1.25 * Math.cos(1));
		assertEquals(expected, mid.getPart("body").getPitch(), 1e-5);
		assertEquals(4f, mid.getPart("body").getPivotY(), 1e-5f);

		// 0.375 s more brings 2 to full weight and 1 to none, so the pitch is exactly -1.
		Pose done = update(0.375);
		assertEquals(-1f, done.getPart("body").getPitch(), 1e-5f);
		assertEquals(4f, done.getPart("body").getPivotY(), 1e-5f);
		assertEquals(0f, base.getPart("body").getPitch());
	}

	@Test
	void anInstantAnimationWaitsOutAFrameWithNoTimeAndStillStops() {
		layer.registerAnimation((short) 3, pitch("body", 1f, 0f));
		play(3);
		// Even a zero-length transition gives no weight in a frame whose delta is 0. The next
		// frame, with time passed, shows the animation fully.
		assertEquals(0f, update(0).getPart("body").getPitch());
		assertEquals(1f, update(0.05).getPart("body").getPitch(), 1e-5f);
		layer.stopAnimation((short) 3, -1f);
		update(0.05);
		assertTrue(layer.isInActive());
	}

	@Test
	void anUnknownAnimationFadesOutTheWholeLayer() {
		play(1);
		update(0.5);
		// play returns false for an unregistered id, and the running animation starts fading out
		// over its own 0.5 s.
		assertFalse(play(99));
		assertEquals(0.5f, update(0.25).getPart("body").getPitch(), 1e-5f);
		Pose pose = update(0.25);
		assertTrue(layer.isInActive());
		assertEquals(0f, pose.getPart("body").getPitch());
		// Even once inactive, the layer returns a new pose rather than the base pose itself.
		assertNotSame(base, pose);
		assertFalse(play(99));
	}
}
