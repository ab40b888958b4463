/*
 * Swings named model parts on each update, with every successive leg group offset by half a cycle.
 * update reads a limb distance and angle from the entity's field_42108 at the current partial
 * ticks. It divides the angle by method_55693 and by the leg length in sixteenths. Each part found
 * in each group is then rotated about X or Z by method_15362 of that angle times an amplitude that
 * grows with limb distance.
 */
package dev.soldevel.mathimations.prefabs;

import dev.soldevel.mathimations.animations.AnimationContext;
import dev.soldevel.mathimations.interfaces.IMathAnimation;
import dev.soldevel.mathimations.model.ModelPartState;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_3532;

public class LegAnimation<T extends class_1309> implements IMathAnimation<T> {

    private final float legLength;
    private final float maxLegAngle;
    private final List<List<String>> legGroups;
    private final LegAxis walkAxis;

    public enum LegAxis {
        X,
        Z
    }

    public LegAnimation(float legLength, float maxLegAngle, LegAxis walkAxis, List<List<String>> legGroups) {
        this.legLength = legLength;
        this.maxLegAngle = maxLegAngle;
        this.walkAxis = walkAxis;
        this.legGroups = legGroups;
    }

    @Override
    public float getTransitionTime() {
        return 0.3f;
    }

    @Override
    public void update(T entity, AnimationContext actx) {
        float partialTicks = actx.getPartialTicks();

        // Zero defaults give zero amplitude, so legs stay still when the condition below fails.
        float limbDistance = 0f;
        float limbAngle = 0f;

        if (!entity.method_5765() && entity.method_5805()) {
            limbDistance = entity.field_42108.method_48570(partialTicks);
            limbAngle = entity.field_42108.method_48572(partialTicks);
            if (entity.method_6109()) {
                // Tripling the angle makes the swing cycle run three times faster when method_6109
                // is true.
                limbAngle *= 3.0F;
            }

            // The cap limits the amplitude to three times maxLegAngle degrees.
            if (limbDistance > 1.0F) {
                limbDistance = 1.0F;
            }
        }

        float scaleAngleFactor = 1.0F / entity.method_55693();
        // The 0.1 floor avoids dividing by zero and caps this factor at 10; legLength 8 gives 0.5,
        // so the factor is 2.
        float legLengthFactor = 1.0F / Math.max(0.1f, legLength*0.0625f);

        float angle = limbAngle * scaleAngleFactor * legLengthFactor;
        int legGroupIndex = 0;

        for (List<String> group : legGroups) {
            // Each successive group is offset by half a cycle
            float angleRad = class_3532.method_15362(angle + (float) (legGroupIndex * Math.PI));
            // For example, maxLegAngle 30 and limbDistance 0.5 give 45 degrees.
            float swingAmplitude = maxLegAngle * (limbDistance * 3.0f);
            float swingAmplitudeRad = (float) Math.toRadians(swingAmplitude);

            for (String legName : group) {
                ModelPartState leg = actx.getPart(legName);
                // Names with no matching part are skipped.
                if (leg != null) {
                    float finalAngle = angleRad * swingAmplitudeRad;
                    if (walkAxis == LegAxis.X) {
                        leg.rotateX(finalAngle);
                    } else {
                        leg.rotateZ(finalAngle);
                    }
                }
            }

            legGroupIndex++;
        }
    }
}
