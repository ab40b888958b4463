/*
 * Shared test helpers: a small model tree, a ModelInfo naming the non-root parts by slash-joined
 * path, a mob whose layer 0 animation id is a mutable field, an animation factory that pins one
 * part's pitch, and a capture of console output. Each Fixtures instance builds its own parts, so a
 * test that moves them leaves other tests untouched.
 */
package dev.soldevel.mathimations;

import dev.soldevel.mathimations.animations.AnimationContext;
import dev.soldevel.mathimations.interfaces.IAutoAnimation;
import dev.soldevel.mathimations.interfaces.IMathAnimation;
import dev.soldevel.mathimations.model.ModelInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_5603;
import net.minecraft.class_630;

/**
 * A root with a body and two legs, built from stand-in parts, and a mob that picks its layer 0
 * animation.
 */
public final class Fixtures {
	/**
	 * The legs are declared before body, and body before root, because instance initialisers run
	 * in order and Map.of rejects null values, so a child declared later would make this throw.
	 */
	public final class_630 leftLeg = part(2, 12, 0, Map.of());
	public final class_630 rightLeg = part(-2, 12, 0, Map.of());
	public final class_630 body = part(0, 4, 1, Map.of("left_leg", leftLeg, "right_leg", rightLeg));
	public final class_630 root = part(0, 0, 0, Map.of("body", body));
	/**
	 * Paths join names below root with "/"; the root itself is left out of the list.
	 */
	public final ModelInfo info = new ModelInfo(root, List.of("body", "body/left_leg", "body/right_leg"));

	public static class_630 part(float x, float y, float z, Map<String, class_630> children) {
		// The children are copied into a LinkedHashMap, because a map made by Map.of is immutable.
		return new class_630(new class_5603(x, y, z, 0, 0, 0), new LinkedHashMap<>(children));
	}

	public static class Mob extends class_1309 implements IAutoAnimation {
		public short animation;

		public Mob(int id, int animation) {
			super(id);
			this.animation = (short) animation;
		}

		@Override
		public short getCurrentAnimation(byte layer) {
			return layer == 0 ? animation : -1;
		}
	}

	/**
	 * Sets one part's pitch.
	 */
	public static IMathAnimation<class_1309> pitch(String part, float pitch, float transitionTime) {
		return new IMathAnimation<>() {
			@Override
			public float getTransitionTime() {
				return transitionTime;
			}

			@Override
			public void update(class_1309 entity, AnimationContext ctx) {
				// The same pitch is written on every update whatever the entity or time, so after
				// a fade the result depends only on the layer's weights.
				ctx.getPart(part).setPitch(pitch);
			}
		};
	}

	public interface Action {
		void run() throws Throwable;
	}

	/**
	 * Runs the action and returns what it wrote to System.out and System.err, where the log lines
	 * go.
	 */
	public static String printedBy(Action action) throws Throwable {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Both streams share one autoflushing capture, so log lines that go to either stream land
		// in one string, in order.
		PrintStream capture = new PrintStream(printed, true);
		System.setOut(capture);
		System.setErr(capture);
		try {
			action.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}
}
