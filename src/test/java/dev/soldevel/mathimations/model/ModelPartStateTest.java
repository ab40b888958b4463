/*
 * Checks ModelPartState's setters and arithmetic, the deep copying of Pose and ModelPartState, and
 * the round trip between a state and a class_630 part.
 */
package dev.soldevel.mathimations.model;

import static org.junit.jupiter.api.Assertions.*;

import dev.soldevel.mathimations.Fixtures;

import java.util.Map;

import net.minecraft.class_630;

import org.junit.jupiter.api.Test;

class ModelPartStateTest {
	@Test
	void degreeSettersStoreRadiansAndRotateAndTranslateAdd() {
		ModelPartState state = ModelPartState.createDefault();
		// Degrees become radians: 90 gives π/2, to which rotateX adds 0.5, and -45 gives -π/4, to
		// which rotateZ adds 1.
		state.setRotationDeg(90, 180, -45);
		state.rotateX(0.5f);
		state.rotateZ(1f);
		state.setPivot(1, 2, 3);
		// Both translate calls add to the pivot: (1,2,3) + (1,1,1) + (0,2,0) = (2,5,4).
		state.translate(1, 1, 1);
		state.translateY(2);
		assertEquals(Math.PI / 2 + 0.5, state.getPitch(), 1e-5);
		assertEquals(Math.PI, state.getYaw(), 1e-5);
		assertEquals(1 - Math.PI / 4, state.getRoll(), 1e-5);
		assertEquals(2f, state.getPivotX());
		assertEquals(5f, state.getPivotY());
		assertEquals(4f, state.getPivotZ());
	}

	@Test
	void lerpMovesEveryFieldAndLeavesTheOtherState() {
		ModelPartState from = ModelPartState.createDefault();
		ModelPartState to = ModelPartState.createDefault();
		to.setRotation(2, 4, 6);
		to.setScale(3);
		to.setPivot(4, 8, 12);
		// lerp moves from toward to in place by 0.25: pitch 0→2 gives 0.5, roll 0→6 gives 1.5,
		// scale 1→3 gives 1.5 and pivot y 0→8 gives 2.
		from.lerp(to, 0.25f);
		assertEquals(0.5f, from.getPitch(), 1e-6f);
		assertEquals(1.5f, from.getRoll(), 1e-6f);
		assertEquals(1.5f, from.getScaleZ(), 1e-6f);
		assertEquals(2f, from.getPivotY(), 1e-6f);
		assertEquals(2f, to.getPitch());
	}

	@Test
	void poseCopiesAreDeepAndAModelPoseHoldsEveryPart() {
		Pose pose = new Pose(new Fixtures().info);
		// The three listed paths plus ROOT make four names.
		assertEquals(4, pose.getPartNames().size());
		assertTrue(pose.getPartNames().contains("ROOT"));
		Pose copy = pose.copy();
		copy.getPart("body/left_leg").setPitch(1f);
		assertEquals(0f, pose.getPart("body/left_leg").getPitch());
		ModelPartState state = pose.getPart("body");
		state.copy().setYaw(1f);
		assertEquals(0f, state.getYaw());
	}

	@Test
	void fromPartReadsAndApplyToResetsThenWritesThePart() {
		class_630 part = Fixtures.part(1, 2, 3, Map.of());
		part.field_3675 = 0.7f;
		part.field_37938 = 2f;
		ModelPartState state = ModelPartState.fromPart(part);
		assertEquals(0.7f, state.getYaw());
		assertEquals(2f, state.getScaleX());
		assertEquals(2f, state.getPivotY());

		state.setRoll(0.2f);
		state.setPivotZ(5);
		// applyTo writes every field back, so the yaw and scale read from the part return
		// unchanged alongside the new roll and pivot z.
		state.applyTo(part);
		assertEquals(0.7f, part.field_3675);
		assertEquals(0.2f, part.field_3674);
		assertEquals(2f, part.field_37938);
		assertEquals(5f, part.field_3655);
		// A null part is accepted without throwing.
		state.applyTo(null);
	}
}
