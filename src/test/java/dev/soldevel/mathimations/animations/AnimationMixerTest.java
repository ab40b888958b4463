/*
 * Checks AnimationMixer on one-part poses whose pivot is (p, 2p, 0). blend is linear in each
 * field. blendMultiple averages angles and rejects an empty list or differing numbers of poses and
 * weights.
 */
package dev.soldevel.mathimations.animations;

import static org.junit.jupiter.api.Assertions.*;

import dev.soldevel.mathimations.model.Pose;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AnimationMixerTest {
	private static Pose pose(float pitch, float scale, float pivot) {
		Pose pose = Pose.createDefault(Set.of("body"));
		pose.getPart("body").setPitch(pitch);
		pose.getPart("body").setScale(scale);
		pose.getPart("body").setPivot(pivot, 2 * pivot, 0);
		return pose;
	}

	@Test
	void blendOfTwoPosesIsLinearInEveryField() {
		// At t = 0.25, pitch 0→2 gives 0.5, scale 1→3 gives 1.5 and pivot (0,0)→(4,8) gives (1,2).
		Pose blended = AnimationMixer.blend(pose(0, 1, 0), pose(2, 3, 4), 0.25f);
		var body = blended.getPart("body");
		assertEquals(0.5f, body.getPitch(), 1e-6f);
		assertEquals(1.5f, body.getScaleY(), 1e-6f);
		assertEquals(1f, body.getPivotX(), 1e-6f);
		assertEquals(2f, body.getPivotY(), 1e-6f);
	}

	@Test
	void blendMultipleTakesTheShortWayAcrossPiAndRejectsBadInput() {
		Pose blended = AnimationMixer.blendMultiple(List.of(pose(3, 1, 0), pose(-3, 3, 4)), List.of(0.5f, 0.5f));
		// Pitches 3 and -3 sit about 0.28 apart across ±π. A plain average would give 0, while the
		// angular blend gives ±π, so only its size is checked.
		assertEquals(Math.PI, Math.abs(blended.getPart("body").getPitch()), 1e-5);
		assertEquals(2f, blended.getPart("body").getScaleX(), 1e-6f);
		assertEquals(4f, blended.getPart("body").getPivotY(), 1e-6f);

		assertThrows(IllegalArgumentException.class, () -> AnimationMixer.blendMultiple(List.of(), List.of()));
		assertThrows(IllegalArgumentException.class,
				() -> AnimationMixer.blendMultiple(List.of(pose(0, 1, 0), pose(1, 1, 0)), List.of(1f)));
	}
}
