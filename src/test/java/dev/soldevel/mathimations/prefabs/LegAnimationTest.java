package dev.soldevel.mathimations.prefabs;

import static org.junit.jupiter.api.Assertions.*;

import dev.soldevel.mathimations.animations.AnimationContext;
import dev.soldevel.mathimations.animations.AnimatorContext;
import dev.soldevel.mathimations.model.Pose;
import dev.soldevel.mathimations.prefabs.LegAnimation.LegAxis;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

class LegAnimationTest {
	private class_1309 entity = new class_1309(1);

	/**
	 * Walks two ticks at the given speed, so at partial tick 1 the limb distance is the speed and
	 * the limb angle twice the speed, then runs the animation on left and right leg groups.
	 */
	private Pose walk(float speed, float legLength, LegAxis axis) {
		entity.field_42108.method_48568(speed);
		entity.field_42108.method_48568(speed);
		Pose pose = Pose.createDefault(Set.of("left", "right"));
		var animation = new LegAnimation<>(legLength, 20f, axis, List.of(List.of("left"), List.of("right", "missing")));
		animation.update(entity, new AnimationContext(pose, new AnimatorContext(0, 0, 1f), 0));
		return pose;
	}

	private static float swing(double limbAngle, float limbDistance) {
		return (float) (Math.cos(limbAngle) * Math.toRadians(20f * limbDistance * 3f));
	}

	@Test
	void groupsSwingHalfACycleApartAboutX() {
		Pose pose = walk(0.25f, 16f, LegAxis.X);
		assertEquals(swing(0.5, 0.25f), pose.getPart("left").getPitch(), 1e-5f);
		assertEquals(-swing(0.5, 0.25f), pose.getPart("right").getPitch(), 1e-5f);
		assertEquals(0f, pose.getPart("left").getRoll());
	}

	@Test
	void zAxisSwingsTheRoll() {
		Pose pose = walk(0.25f, 16f, LegAxis.Z);
		assertEquals(swing(0.5, 0.25f), pose.getPart("left").getRoll(), 1e-5f);
		assertEquals(0f, pose.getPart("left").getPitch());
	}

	@Test
	void legsStayStillWhenRidingOrDead() {
		entity.riding = true;
		assertEquals(0f, walk(0.5f, 16f, LegAxis.X).getPart("left").getPitch(), 1e-6f);
		entity.riding = false;
		entity.alive = false;
		assertEquals(0f, walk(0.5f, 16f, LegAxis.X).getPart("left").getPitch(), 1e-6f);
	}

	@Test
	void shortLegsBabiesScaleAndTheDistanceCapShapeTheSwing() {
		// Half-length legs cycle twice as fast.
		assertEquals(swing(1.0, 0.25f), walk(0.25f, 8f, LegAxis.X).getPart("left").getPitch(), 1e-5f);

		entity = new class_1309(2);
		entity.baby = true;
		entity.scale = 2f;
		// Limb angle 4: tripled for a baby, halved for scale 2; the distance of 2 is capped at 1.
		assertEquals(swing(6.0, 1f), walk(2f, 16f, LegAxis.X).getPart("left").getPitch(), 1e-5f);
	}
}
