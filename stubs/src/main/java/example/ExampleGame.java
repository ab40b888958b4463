// Example, not the game's code: it does the game's part (a mob, its model and a frame loop) and a
// using mod's part (a wrapper with a LegAnimation). Start it through the stand-in loader:
//   net.fabricmc.loader.StandInLoader example.ExampleGame <walking speed> <frames>
package example;

import dev.soldevel.mathimations.animations.EntityAnimationWrapper;
import dev.soldevel.mathimations.interfaces.IAutoAnimation;
import dev.soldevel.mathimations.interfaces.IModelPartProvider;
import dev.soldevel.mathimations.model.ModelInfo;
import dev.soldevel.mathimations.prefabs.LegAnimation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_5603;
import net.minecraft.class_630;

/**
 * Each frame advances the mob's limb animator one tick, updates the wrapper at partial tick 1 and
 * prints three pitches; the mob reports WALK on layer 0 only, and the leg paths mirror the
 * root-body-leg nesting.
 */
public class ExampleGame {
	static final short WALK = 0;

	static class Mob extends class_1309 implements IAutoAnimation {
		Mob(int id) {
			super(id);
		}

		@Override
		public short getCurrentAnimation(byte layer) {
			return layer == 0 ? WALK : -1;
		}
	}

	static class MobModel implements IModelPartProvider<Mob> {
		final class_630 leftLeg = part(2, 12, Map.of());
		final class_630 rightLeg = part(-2, 12, Map.of());
		final class_630 body;
		final class_630 root;

		MobModel() {
			Map<String, class_630> legs = new LinkedHashMap<>();
			legs.put("left_leg", leftLeg);
			legs.put("right_leg", rightLeg);
			body = part(0, 12, legs);
			root = part(0, 0, Map.of("body", body));
		}

		static class_630 part(float x, float y, Map<String, class_630> children) {
			return new class_630(new class_5603(x, y, 0, 0, 0, 0), new LinkedHashMap<>(children));
		}

		@Override
		public ModelInfo getRootAndChildren() {
			return ModelInfo.getInfo(root).orElseThrow();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		float speed = Float.parseFloat(args[0]);
		int frames = Integer.parseInt(args[1]);

		MobModel model = new MobModel();
		System.out.println("model parts: " + model.getRootAndChildren().children());

		var wrapper = new EntityAnimationWrapper<Mob, MobModel>(model);
		wrapper.registerGlobalAnimation(0, WALK, new LegAnimation<>(12f, 20f, LegAnimation.LegAxis.X,
				List.of(List.of("body/left_leg"), List.of("body/right_leg"))));

		Mob mob = new Mob(1);
		for (int frame = 1; frame <= frames; frame++) {
			// One game tick a frame.
			Thread.sleep(50);
			mob.field_42108.method_48568(speed);
			wrapper.initOrUpdate(mob, 1.0f);
			System.out.printf("frame %d pitch: body=%.3f body/left_leg=%.3f body/right_leg=%.3f%n", frame,
					model.body.field_3654, model.leftLeg.field_3654, model.rightLeg.field_3654);
		}
	}
}
