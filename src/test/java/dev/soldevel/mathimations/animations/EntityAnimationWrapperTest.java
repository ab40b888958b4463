/*
 * Runs EntityAnimationWrapper against the shared Fixtures model and reads the part fields straight
 * after each frame. An entity gets its own animator on its first initOrUpdate, and every animator
 * writes into the same class_630 objects, so each frame overwrites the previous entity's result.
 * The tests cover animations chosen through IAutoAnimation, per-entity registration on existing
 * layers, playback control, reset and removal.
 */
package dev.soldevel.mathimations.animations;

import static dev.soldevel.mathimations.Fixtures.pitch;
import static dev.soldevel.mathimations.Fixtures.printedBy;
import static org.junit.jupiter.api.Assertions.*;

import dev.soldevel.mathimations.Fixtures;
import dev.soldevel.mathimations.Fixtures.Mob;
import dev.soldevel.mathimations.interfaces.IMathAnimation;
import dev.soldevel.mathimations.interfaces.IModelPartProvider;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

class EntityAnimationWrapperTest {
	private final Fixtures model = new Fixtures();
	private final IModelPartProvider<class_1309> provider = () -> model.info;
	// Transitions this short end within the few milliseconds between two frames.
	private final IMathAnimation<class_1309> bodyPitch = pitch("body", 0.5f, 0.001f);

	private static void frame(EntityAnimationWrapper<class_1309, ?> wrapper, class_1309 entity) throws InterruptedException {
		// The frame passes only the entity and 0, so the sleep is what lets real time pass before
		// the update.
		Thread.sleep(5);
		wrapper.initOrUpdate(entity, 0);
	}

	@Test
	void initOrUpdateAnimatesEachEntityWithTheAnimationItChooses() throws InterruptedException {
		var wrapper = new EntityAnimationWrapper<>(new HashMap<>(Map.of((short) 1, bodyPitch)), provider);
		Mob walker = new Mob(1, 1);
		Mob other = new Mob(2, 2);
		// Each animator takes the parts' transforms as they are now for its default pose.
		wrapper.initOrUpdate(other, 0);
		wrapper.initOrUpdate(walker, 0);
		// Registered after both animators exist, and still reaches them.
		wrapper.registerGlobalAnimation(0, 2, pitch("body/left_leg", -0.5f, 0.001f));

		frame(wrapper, walker);
		// walker chose id 1, so only the body pitches. The pivot keeps the starting value of 4
		// that was captured when the animator was made.
		assertEquals(0.5f, model.body.field_3654, 1e-5f);
		assertEquals(0f, model.leftLeg.field_3654, 1e-5f);
		assertEquals(4f, model.body.field_3656, 1e-5f);

		frame(wrapper, other);
		// other's frame overwrites walker's on the shared model: the body goes back to 0, and the
		// globally registered animation 2 moves the left leg.
		assertEquals(0f, model.body.field_3654, 1e-5f);
		assertEquals(-0.5f, model.leftLeg.field_3654, 1e-5f);

		// Changing the mob's field switches its layer 0 animation on the next frame. With these
		// short transitions, walker then matches other.
		walker.animation = 2;
		frame(wrapper, walker);
		assertEquals(0f, model.body.field_3654, 1e-5f);
		assertEquals(-0.5f, model.leftLeg.field_3654, 1e-5f);
	}

	@Test
	void animationsRegisterPerEntityOnExistingLayersOnly() throws Throwable {
		// Two layers, 0 and 1; layer 2 is rejected below.
		var wrapper = new EntityAnimationWrapper<>((byte) 2, provider);
		class_1309 first = new class_1309(1);
		class_1309 second = new class_1309(2);
		// Ignored: no animator yet.
		wrapper.registerAnimation(first, 0, 1, bodyPitch);
		wrapper.initOrUpdate(first, 0);
		wrapper.initOrUpdate(second, 0);
		wrapper.playAnimation(first, 0, 1);
		frame(wrapper, first);
		// Playing an id the animator doesn't know leaves the body at 0.
		assertEquals(0f, model.body.field_3654, 1e-5f);

		// Registering against one entity reaches only that entity's animator: second plays id 1
		// with nothing registered, so its frame writes 0.
		wrapper.registerAnimation(first, 0, 1, bodyPitch);
		wrapper.playAnimation(first, 0, 1);
		wrapper.playAnimation(second, 0, 1);
		frame(wrapper, first);
		assertEquals(0.5f, model.body.field_3654, 1e-5f);
		frame(wrapper, second);
		assertEquals(0f, model.body.field_3654, 1e-5f);

		// registerGlobalAnimation throws for a layer outside [0, 2).
		assertThrows(IllegalArgumentException.class, () -> wrapper.registerGlobalAnimation(2, 1, bodyPitch));
		assertThrows(IllegalArgumentException.class, () -> wrapper.registerGlobalAnimation(-1, 1, bodyPitch));
		assertThrows(IllegalArgumentException.class,
				() -> new EntityAnimationWrapper<>((byte) 2, (byte) 2, new HashMap<>(), provider));
		// A bad layer on a per-entity call is logged rather than thrown.
		String warning = printedBy(() -> wrapper.registerAnimation(first, 2, 1, bodyPitch));
		assertTrue(warning.contains("[registerAnimation] Invalid layer 2 for entity"), warning);
	}

	@Test
	void playbackIsControlledPerEntity() throws Throwable {
		var wrapper = new EntityAnimationWrapper<>((byte) 2, provider);
		wrapper.registerGlobalAnimation(0, 1, bodyPitch);
		wrapper.registerGlobalAnimation(1, 1, pitch("body/left_leg", 0.25f, 0.001f));
		class_1309 entity = new class_1309(1);
		wrapper.initOrUpdate(entity, 0);

		wrapper.playAnimation(entity, 0, 1);
		wrapper.playAnimationIf(entity, 1, 1, () -> true);
		frame(wrapper, entity);
		assertEquals(0.5f, model.body.field_3654, 1e-5f);
		assertEquals(0.25f, model.leftLeg.field_3654, 1e-5f);

		// A false condition brings layer 1 back to the pose without the leg animation, so the leg
		// returns to 0.
		wrapper.playAnimationIf(entity, 1, 1, () -> false);
		frame(wrapper, entity);
		assertEquals(0f, model.leftLeg.field_3654, 1e-5f);
		assertEquals(0.5f, model.body.field_3654, 1e-5f);

		wrapper.stopAnimation(entity, 0, 1, 0.001f);
		frame(wrapper, entity);
		assertEquals(0f, model.body.field_3654, 1e-5f);

		// A stopped animation plays again, and stopLayer falls back to its own transition time.
		wrapper.playAnimation(entity, 0, 1);
		frame(wrapper, entity);
		assertEquals(0.5f, model.body.field_3654, 1e-5f);
		wrapper.stopLayer(entity, 0, -1f);
		frame(wrapper, entity);
		assertEquals(0f, model.body.field_3654, 1e-5f);

		// Stopped in the frame it was played, before it gained weight: it never shows.
		wrapper.playAnimation(entity, 0, 1);
		wrapper.stopAnimation(entity, 0, 1, 0.001f);
		frame(wrapper, entity);
		frame(wrapper, entity);
		assertEquals(0f, model.body.field_3654, 1e-5f);

		// resetEntity writes the captured starting transforms back to the parts, so pivot y
		// returns from 9 to 4.
		model.body.field_3656 = 9f;
		wrapper.resetEntity(entity);
		assertEquals(4f, model.body.field_3656);

		String warning = printedBy(() -> wrapper.playAnimation(entity, 9, 1));
		assertTrue(warning.contains("[playAnimation] Invalid layer 9 for entity"), warning);

		EntityAnimator<class_1309, IModelPartProvider<class_1309>> animator = wrapper.getAnimator(entity);
		// remove drops the animator, and the next initOrUpdate makes a new one.
		wrapper.remove(entity);
		assertNull(wrapper.getAnimator(entity));
		wrapper.initOrUpdate(entity, 0);
		assertNotSame(animator, wrapper.getAnimator(entity));
	}
}
