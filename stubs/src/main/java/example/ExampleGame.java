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
		final class_630 root;

		MobModel() {
			Map<String, class_630> legs = new LinkedHashMap<>();
			legs.put("left_leg", part(2, 12, Map.of()));
			legs.put("right_leg", part(-2, 12, Map.of()));
			root = part(0, 0, Map.of("body", part(0, 12, legs)));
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
		ModelInfo info = model.getRootAndChildren();
		System.out.println("model parts: " + info.children());

		var wrapper = new EntityAnimationWrapper<Mob, MobModel>(model);
		wrapper.registerGlobalAnimation(0, WALK, new LegAnimation<>(12f, 20f, LegAnimation.LegAxis.X,
				List.of(List.of("body/left_leg"), List.of("body/right_leg"))));

		Map<String, class_630> parts = new LinkedHashMap<>();
		for (String name : info.children()) {
			class_630 part = info.root();
			for (String step : name.split("/")) {
				part = part.method_32086(step);
			}
			parts.put(name, part);
		}

		Mob mob = new Mob(1);
		for (int frame = 1; frame <= frames; frame++) {
			// One game tick a frame.
			Thread.sleep(50);
			mob.field_42108.method_48568(speed);
			wrapper.initOrUpdate(mob, 1.0f);

			StringBuilder line = new StringBuilder("frame " + frame + " pitch:");
			parts.forEach((name, part) -> line.append(String.format(" %s=%.3f", name, part.field_3654)));
			System.out.println(line);
		}
	}
}
